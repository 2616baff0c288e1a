/*
 * Bridges a Flutter method channel to an in-app update manager and reports the results back to
 * Dart. onAttachedToEngine opens the channel and gets the manager from a component kept in a
 * static field and built once under a class lock. It also adds installListener to the manager's
 * listener set; onDetachedFromEngine undoes both steps, so it needs the attach to have run first.
 * Channel calls read update info asynchronously and reply through helper callbacks. The outcome of
 * a started update flow comes back through onActivityResult and is pushed to Dart as
 * onUpdateSuccess or onUpdateFailed.
 */
package app.update;

import app.callback.DispatchCallback;

import S.f_2;

import U2.l_2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.internal.measurement.E1_2;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import kotlin.jvm.internal.Intrinsics;

import s2.j_2;

/**
 * Serves checkForUpdates, triggerUpdate and completeUpdate on a method channel. Any other method
 * name, or a null name, falls through to result.notImplemented().
 */
public final class AppUpdatePlugin
        implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware,
        PluginRegistry.ActivityResultListener {
    /**
     * Set on activity attach or reattach and read by UpdateFlowCallback to reach the current
     * activity; it stays null until an activity attaches.
     */
    public ActivityPluginBinding activityBinding;
    public FlutterPlugin.FlutterPluginBinding pluginBinding;
    public MethodChannel channel;
    /**
     * Assigned in onAttachedToEngine; every channel method throws
     * UninitializedPropertyAccessException while it is still null.
     */
    public U2.d_2 appUpdateManager;
    /**
     * A single listener object per plugin, so the same instance added to the manager's registry on
     * engine attach can be removed on detach.
     */
    public final PluginRef installListener = new PluginRef(this);

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1220 is the request code UpdateFlowCallback passes when it starts the update flow;
        // results for other request codes are ignored.
        if (requestCode == 1220) {
            MethodChannel channel = this.channel;
            // Throws UninitializedPropertyAccessException if no engine attach has set the channel
            // before an activity result arrives.
            if (channel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("channel");
                throw null;
            }
            // Any result code other than RESULT_OK, a cancel included, is reported as
            // onUpdateFailed.
            if (resultCode == Activity.RESULT_OK) {
                // App update flow has been completed
                channel.invokeMethod("onUpdateSuccess", null, null);
            } else {
                channel.invokeMethod("onUpdateFailed", null, null);
            }
        }
        // Returns false even for code 1220, so this listener never marks the result as consumed.
        return false;
    }

    /**
     * Keep this registration with addActivityResultListener(this) in step with
     * removeActivityResultListener(this) in both detach methods and in the
     * reattach method.
     */
    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        activityBinding = binding;
        binding.addActivityResultListener(this);
    }

    @Override
    public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        Intrinsics.checkNotNullParameter(flutterPluginBinding, "flutterPluginBinding");
        // snap unto plugin binding
        pluginBinding = flutterPluginBinding;
        // create a new method channel associated with the plugin.
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(),
        "amazingfood.co.il/check_updates");
        channel.setMethodCallHandler(this);

        FlutterPlugin.FlutterPluginBinding binding = pluginBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Context context = binding.getApplicationContext();

        // Create the shared update component for the app context once.
        U2.e component;
        // The lock on U2.b_2.class makes the null check and the assignment of the static component
        // atomic, so concurrent attaches end up sharing one instance.
        synchronized (U2.b_2.class) {
            if (U2.b_2.v == null) {
                Context applicationContext = context.getApplicationContext();
                // Uses the application context when there is one and falls back to the binding's
                // context otherwise.
                f_2 contextHolder = new f_2(applicationContext != null ? applicationContext : context, 1);
                U2.b_2.v = new U2.e(contextHolder);
            }
            component = U2.b_2.v;
        }
        U2.d_2 manager = (U2.d_2) component.u.a();
        appUpdateManager = manager;
        if (manager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appUpdateManager");
            throw null;
        }
        PluginRef listener = installListener;
        // Locks the manager and then its registry, the same order onDetachedFromEngine uses, so
        // these two paths cannot deadlock against each other.
        synchronized (manager) {
            U2.c_2 registry = manager.b;
            synchronized (registry) {
                // Logs the call, adds the listener to the registry's set d, then runs registry.a()
                // after the change.
                registry.a.B("registerListener");
                registry.d.add(listener);
                registry.a();
            }
        }
    }

    @Override
    public void onDetachedFromActivity() {
        // Null when no activity has attached yet, in which case there is nothing to remove.
        ActivityPluginBinding activityPluginBinding = activityBinding;
        if (activityPluginBinding != null) {
            activityPluginBinding.removeActivityResultListener(this);
        }
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        ActivityPluginBinding activityPluginBinding = activityBinding;
        if (activityPluginBinding != null) {
            activityPluginBinding.removeActivityResultListener(this);
        }
    }

    @Override
    public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        MethodChannel channel = this.channel;
        if (channel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("channel");
            throw null;
        }
        // Clearing the handler first stops new channel calls before the listener is removed.
        channel.setMethodCallHandler(null);
        U2.d_2 manager = appUpdateManager;
        if (manager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appUpdateManager");
            throw null;
        }
        PluginRef listener = installListener;
        synchronized (manager) {
            U2.c_2 registry = manager.b;
            synchronized (registry) {
                // Mirrors the registration in onAttachedToEngine and removes the same
                // installListener instance.
                registry.a.B("unregisterListener");
                registry.d.remove(listener);
                registry.a();
            }
        }
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        Intrinsics.checkNotNullParameter(call, "call");
        final String str = call.method;
        if (str != null) {
            // The hash code narrows the name and equals then confirms it; a name whose hash
            // matches but whose text differs falls through to notImplemented.
            int hashCode = str.hashCode();
            if (hashCode != -1524674399) {
                if (hashCode != 1149552482) {
                    if (hashCode == 2117451497 && str.equals("checkForUpdates")) {
                        U2.d_2 manager = appUpdateManager;
                        if (manager == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("appUpdateManager");
                            throw null;
                        }
                        s2.p_2 h2;
                        // manager.a() gives the asynchronous task for the update info; the check
                        // throws NullPointerException with this label if it returns null.
                        Intrinsics.checkNotNullExpressionValue(h2 = manager.a(), "getAppUpdateInfo(...)");
                        MethodChannel.Result reply = result;
                        // The success callback maps the info through ResultMapper kind 0, wrapped
                        // in DispatchCallback with tag 9.
                        h2.c(
                                j_2.a,
                                new DispatchCallback(
                                        9,
                                        new ResultMapper(0, reply)));

                        // The other two registrations use UpdateResultCallback kinds 0 and 1,
                        // whose f branches reply either hasUpdate false or code "Error" with the
                        // exception message.
                        h2.l(new UpdateResultCallback(reply, 0));
                        h2.a(j_2.a, new UpdateResultCallback(reply, 1));

                        return;
                    }
                } else if (str.equals("completeUpdate")) {
                    U2.d_2 manager = appUpdateManager;
                    if (manager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("appUpdateManager");
                        throw null;
                    }
                    // The request names this app's package, read from the manager's context c.
                    String packageName = manager.c.getPackageName();
                    U2.j_2 installService = manager.a;
                    V2.r_2 connection = installService.a;
                    // With no connection, error -9 is logged when the log level allows it and
                    // passed to E1_2.o, and no request is sent.
                    if (connection == null) {
                        Object[] args = {-9};
                        E1.i logger = U2.j_2.e;
                        if (Log.isLoggable("PlayCore", Log.ERROR)) {
                            Log.e("PlayCore", E1.i.C(logger.v, "onError(%d)", args));
                        }
                        E1_2.o(new W2.a_2(-9));
                    } else {
                        Object[] args = {packageName};
                        U2.j_2.e.B("completeUpdate(%s)", args);
                        // The task is passed twice, and the install request is wrapped in a second
                        // U2.f_2 that is posted through connection.a() instead of running here.
                        s2.i task = new s2.i();
                        U2.f_2 request = new U2.f_2(installService, task, task, packageName, 1);
                        U2.f_2 post = new U2.f_2(connection, task, task, request, 2);
                        connection.a().post(post);
                    }
                    // The reply is success(null) in both branches and does not wait for the posted
                    // request.
                    result.success(null);
                    return;
                }
            } else if (str.equals("triggerUpdate")) {
                l_2 selectedOption;
                // A missing or null flex argument counts as false, so only an explicit true
                // selects option 0.
                Boolean isFlex = (Boolean) call.argument("flex");
                if (isFlex != null ? isFlex.booleanValue() : false) {
                    selectedOption = U2.m_2.a(0); // flexible update
                } else {
                    selectedOption = U2.m_2.a(1); // immediate update
                }
                U2.d_2 manager = appUpdateManager;
                if (manager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("appUpdateManager");
                    throw null;
                }
                s2.p_2 h2;
                Intrinsics.checkNotNullExpressionValue(h2 = manager.a(), "getAppUpdateInfo(...)");
                // UpdateFlowCallback gets this plugin and the chosen option, and it replies to
                // result itself once the info arrives.
                h2.c(j_2.a,
                    new DispatchCallback(
                        10, new UpdateFlowCallback(result, this, selectedOption)));
                return;
            }
        }
        result.notImplemented();
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        activityBinding = binding;
        binding.addActivityResultListener(this);
    }
}
