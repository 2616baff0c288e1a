// Stand-in for Sentry's session replay capture: its replay id, applied to a scope.
package io.sentry.android.replay.capture;

import io.sentry.IScope;
import io.sentry.protocol.SentryId;

public final class SessionCaptureStrategy {
    public SentryId currentReplayId = SentryId.EMPTY_ID;

    public static void d(SessionCaptureStrategy strategy, IScope scope) {
        scope.setReplayId(strategy.currentReplayId);
    }
}
