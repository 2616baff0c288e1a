/*
 * Checks that starting AppActivity binds all three plugins to one activity binding, and that
 * destroying the activity unbinds them.
 */
package app.entry;

import app.StartedApp;
import app.update.AppUpdatePlugin;
import app.webview.FoodboxPlugin;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import notifications.NotificationPlugin;
import org.junit.Test;

import static org.junit.Assert.*;

/** The start: AppActivity's engine with its three plugins, attached to the activity until it is destroyed. */
public class AppActivityTest extends StartedApp {
    @Test
    public void startAttachesPluginsAndDestroyDetachesThem() {
        FoodboxPlugin foodbox = plugin(FoodboxPlugin.class);
        AppUpdatePlugin update = plugin(AppUpdatePlugin.class);
        NotificationPlugin notification = plugin(NotificationPlugin.class);
        ActivityPluginBinding binding = update.activityBinding;
        assertSame(activity, binding.getActivity());
        assertSame(binding, foodbox.binding);
        assertNotNull(call(foodbox, "getPlatformVersion", null).value);
        assertNotNull(call(update, "checkForUpdates", null).value);
        assertEquals("granted", call(notification, "getNotificationStatus", null).value);
        // Request code 1220 with result -1 is an update flow's result, which the update plugin
        // forwards to Dart as one call.
        binding.onActivityResult(1220, -1, null);
        assertEquals(1, dart.callsOn(update).size());

        // After destroy the channels answer notImplemented, and the result listener is gone, so
        // the same result adds no call. A direct call on the notification plugin answers unknown.
        controller.destroy();
        assertTrue(call(foodbox.channel, "getPlatformVersion", null).notImplemented);
        assertTrue(call(update.channel, "checkForUpdates", null).notImplemented);
        assertTrue(call(notification, "getNotificationStatus", null).notImplemented);
        assertNull(foodbox.binding);
        binding.onActivityResult(1220, -1, null);
        assertEquals(1, dart.callsOn(update.channel).size());
        DartExecutor.Reply reply = new DartExecutor.Reply();
        notification.onMethodCall(new MethodCall("getNotificationStatus", null), reply);
        assertEquals("unknown", reply.value);
    }
}
