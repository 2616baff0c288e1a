package app.update;

import B3.B_2;

import U2.l_2;
import U2.m_2;

import Z3.i;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

import kotlin.jvm.functions.Function1;

/**
 * A {@link Function1} that starts the app update flow once update info arrives
 * (kind 0), or launches a pending intent's sender (kind 1).
 */
public final class UpdateFlowCallback implements Function1 {
    public final int kind;
    public final Object owner;
    public final Object extra;
    public final i callback;

    private UpdateFlowCallback(int kind, Object owner, Object extra, i callback) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
        this.callback = callback;
    }

    /** Kind 0 — appliedUpdate given (U2.a_2) path. */
    public UpdateFlowCallback(i eta, AppUpdatePlugin appUpdatePlugin, l_2 updateComplete) {
        this(0, appUpdatePlugin, updateComplete, eta);
    }

    /**
     * A checked SendIntentException from kind 0 leaves through invoke, which cannot declare it, by
     * way of sneakyThrow.
     */
    @Override
    public Object invoke(Object appliedUpdate) {
        switch (kind) {
            case 0:
                try {
                    return invokeAppliedUpdate((U2.a_2) appliedUpdate);
                } catch (IntentSender.SendIntentException e) {
                    throw sneakyThrow(e);
                }
            default:
                return invokeIntentFactory((PendingIntent) appliedUpdate);
        }
    }

    private Object invokeAppliedUpdate(U2.a_2 appliedUpdate) throws IntentSender.SendIntentException {
        i eta = callback;
        if (appliedUpdate == null) {
            eta.c(null);
            return q4.i.a;
        }
        AppUpdatePlugin appUpdatePlugin = (AppUpdatePlugin) owner;
        // Throws if the manager was never set, which is the case before onAttachedToEngine.
        if (appUpdatePlugin.appUpdateManager == null) {
            E4.i.g("appUpdateManager");
            throw null;
        }
        X3.b_2 activityPluginBinding = appUpdatePlugin.activityBinding;
        E4.i.b(activityPluginBinding);
        B_2 activityBinding = (B_2) activityPluginBinding;
        m_2 option = ((l_2) extra).a();
        Activity activity = (Q3.d_2) activityBinding.b;
        // The flow starts at most once per info object. Because j is set before launching, a
        // second call with the same info skips it. Either way the reply is completed with null,
        // and the outcome arrives later as onUpdateSuccess or onUpdateFailed.
        if (activity != null
                && appliedUpdate.a(option) != null
                && !appliedUpdate.j) {
            appliedUpdate.j = true;
            // Request code 1220 must match the check in AppUpdatePlugin.a, which turns this
            // activity result into the channel event.
            activity.startIntentSenderForResult(
                    appliedUpdate.a(option).getIntentSender(), 1220,
                    null, 0, 0, 0, null);
        }
        eta.c(null);
        return q4.i.a;
    }

    /** Kind 1 — intent-factory spec provided (PendingIntent) path. */
    public UpdateFlowCallback(Q3.d_2 activity, X0.b_2 pluginBinding, i eta) {
        this(1, activity, pluginBinding, eta);
    }

    /**
     * Any failure, including a null pendingIntent, is reported as "ERROR" with the exception
     * attached.
     */
    private Object invokeIntentFactory(PendingIntent pendingIntent) {
        Activity activity = (Q3.d_2) owner;
        X0.b_2 pluginBinding = (X0.b_2) extra;
        try {
            E4.i.b(pendingIntent);
            IntentSender intentSender = pendingIntent.getIntentSender();
            E4.i.d(intentSender, "pendingIntent.intentSender");
            pluginBinding.getClass();
            activity.startIntentSenderForResult(intentSender, 36, null, 0, 0, 0);
        } catch (Exception e) {
            callback.b("ERROR", e.getMessage(), e);
        }
        return q4.i.a;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
