package app;

import android.content.Intent;
import android.os.Looper;

import app.entry.AppActivity;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/** The start that the tests share: AppActivity launched as the launcher does, and the Dart side of its engine. */
@RunWith(RobolectricTestRunner.class)
public abstract class StartedApp {
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;
    protected FlutterEngine engine;
    protected DartExecutor dart;

    @Before
    public void launch() {
        launch(new Intent(Intent.ACTION_MAIN));
    }

    protected void launch(Intent intent) {
        controller = Robolectric.buildActivity(AppActivity.class, intent).setup();
        activity = controller.get();
        engine = activity.getFlutterEngine();
        dart = engine.getDartExecutor();
    }

    @SuppressWarnings("unchecked")
    protected <T extends FlutterPlugin> T plugin(Class<T> type) {
        return (T) engine.getPlugins().get(type);
    }

    /** Calls the method from the Dart side and lets the main thread run, so that later replies arrive too. */
    protected DartExecutor.Reply call(Object channelOrHandler, String method, Object arguments) {
        DartExecutor.Reply reply = dart.invokeMethod(channelOrHandler, method, arguments);
        idle();
        return reply;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
