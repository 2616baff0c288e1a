// Stand-in for Sentry's buffered replay capture: its replay id, applied to a scope.
package io.sentry.android.replay.capture;

import io.sentry.IScope;
import io.sentry.protocol.SentryId;

public final class BufferCaptureStrategy {
    public SentryId currentReplayId = SentryId.EMPTY_ID;

    public static void d(BufferCaptureStrategy strategy, IScope scope) {
        scope.setReplayId(strategy.currentReplayId);
    }
}
