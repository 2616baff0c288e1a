// Stand-in for Sentry's Android gesture listener: the UI transaction it started, applied to a scope.
package io.sentry.android.core.internal.gestures;

import io.sentry.IScope;
import io.sentry.ITransaction;

public final class SentryGestureListener {
    public ITransaction activeTransaction;

    /** Binds the listener's transaction to the scope, unless the scope has one already. */
    public static void c(SentryGestureListener listener, IScope scope) {
        if (scope.getTransaction() == null) {
            scope.setTransaction(listener.activeTransaction);
        }
    }
}
