/*
 * Runs a step that ends in startIntentSenderForResult and then answers the stored
 * MethodChannel.Result. The private constructor fixes kind and the two untyped slots owner and
 * extra. Each public constructor fills those slots with the types its branch casts to: kind 0
 * reads a plugin and an update option, and kind 1 reads an activity and a binding.
 */
package app.update;

import U2.l_2;
import U2.m_2;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodChannel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * A {@link Function1} that starts the app update flow once update info arrives
 * (kind 0), or launches a pending intent's sender (kind 1).
 */
public final class UpdateFlowCallback implements Function1 {
    public final int kind;
    public final Object owner;
    public final Object extra;
    public final MethodChannel.Result callback;

    private UpdateFlowCallback(int kind, Object owner, Object extra, MethodChannel.Result callback) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
        this.callback = callback;
    }

    /** Kind 0 — appliedUpdate given (U2.a_2) path. */
    public UpdateFlowCallback(MethodChannel.Result callback, AppUpdatePlugin appUpdatePlugin, l_2 updateOptions) {
        this(0, appUpdatePlugin, updateOptions, callback);
    }

    @Override
    public Object invoke(Object appliedUpdate) {
        switch (kind) {
            case 0:
                try {
                    return invokeAppliedUpdate((U2.a_2) appliedUpdate);
                } catch (IntentSender.SendIntentException e) {
                    // invoke cannot declare the checked SendIntentException, so it is rethrown
                    // unchanged rather than wrapped.
                    throw sneakyThrow(e);
                }
            default:
                return invokeIntentFactory((PendingIntent) appliedUpdate);
        }
    }

    private Object invokeAppliedUpdate(U2.a_2 appliedUpdate) throws IntentSender.SendIntentException {
        // No info means there is nothing to start, but the call still succeeds with null.
        if (appliedUpdate == null) {
            callback.success(null);
            return Unit.INSTANCE;
        }
        AppUpdatePlugin appUpdatePlugin = (AppUpdatePlugin) owner;
        // Throws UninitializedPropertyAccessException if the engine attach has not set the
        // manager; an activity binding is also required, or checkNotNull throws.
        if (appUpdatePlugin.appUpdateManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appUpdateManager");
            throw null;
        }
        ActivityPluginBinding activityBinding = appUpdatePlugin.activityBinding;
        Intrinsics.checkNotNull(activityBinding);
        m_2 option = ((l_2) extra).a();
        Activity activity = activityBinding.getActivity();
        // The flow starts only when there is an activity, the info has an entry for the option,
        // and flag j is unset; j is set before launching, so the same info object cannot start the
        // flow twice.
        if (activity != null
                && appliedUpdate.a(option) != null
                && !appliedUpdate.j) {
            appliedUpdate.j = true;
            // Request code 1220 must match the check in AppUpdatePlugin.onActivityResult, which turns this
            // activity result into the channel event.
            activity.startIntentSenderForResult(
                    appliedUpdate.a(option).getIntentSender(), 1220,
                    null, 0, 0, 0, null);
        }
        // success(null) is sent whether or not the flow started; the outcome reaches Dart later
        // through onActivityResult.
        callback.success(null);
        return Unit.INSTANCE;
    }

    /** Kind 1 — intent-factory spec provided (PendingIntent) path. */
    public UpdateFlowCallback(FlutterActivity activity, X0.b_2 pluginBinding, MethodChannel.Result callback) {
        this(1, activity, pluginBinding, callback);
    }

    private Object invokeIntentFactory(PendingIntent pendingIntent) {
        Activity activity = (Activity) owner;
        X0.b_2 pluginBinding = (X0.b_2) extra;
        try {
            Intrinsics.checkNotNull(pendingIntent);
            IntentSender intentSender = pendingIntent.getIntentSender();
            Intrinsics.checkNotNullExpressionValue(intentSender, "pendingIntent.intentSender");
            // getClass() throws NullPointerException for a null binding, and the catch below turns
            // that into an error reply.
            pluginBinding.getClass();
            // Uses the fixed request code 36; this path calls the callback only when an exception
            // is caught, never on success.
            activity.startIntentSenderForResult(intentSender, 36, null, 0, 0, 0);
        } catch (Exception e) {
            callback.error("ERROR", e.getMessage(), e);
        }
        return Unit.INSTANCE;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T does nothing at run time, so the original exception object is
        // thrown; the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
