/*
 * Launches AppActivity under Robolectric as if a link had been opened, then acts as the Dart side
 * of its engine. It prints the first call that the Java side made on the Foodbox plugin, and calls
 * one method on each of the three plugins. It then lets the main looper run and prints each reply
 * beside its method name. The link comes from the link system property, with a fixed start URL
 * when the property is unset.
 */
package app.entry;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import app.update.AppUpdatePlugin;
import app.webview.FoodboxPlugin;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;

import notifications.NotificationPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: launches AppActivity under Robolectric with a VIEW intent for the link given as -Dlink, then plays
 * the Dart side and prints what each plugin answers. Run with: mvn -q test -Dtest=StartExample -Dlink=URL
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(System.getProperty("link", "https://example.com/start")));
        AppActivity activity = Robolectric.buildActivity(AppActivity.class, intent).setup().get();
        FlutterEngine engine = activity.getFlutterEngine();
        DartExecutor dart = engine.getDartExecutor();
        Object foodbox = engine.getPlugins().get(FoodboxPlugin.class);
        // get(0) assumes that setup has already made at least one call on this plugin's channel.
        System.out.println("Java side sent: " + dart.callsOn(foodbox).get(0).method + " "
                + dart.callsOn(foodbox).get(0).arguments);
        DartExecutor.Reply[] replies = {
            dart.invokeMethod(foodbox, "getPlatformVersion", null),
            dart.invokeMethod(foodbox, "getDeviceCountry", null),
            dart.invokeMethod(foodbox, "getUniversalLink", null),
            dart.invokeMethod(engine.getPlugins().get(NotificationPlugin.class), "getNotificationStatus", null),
            dart.invokeMethod(engine.getPlugins().get(AppUpdatePlugin.class), "checkForUpdates", null),
        };
        // Runs the queued main-thread work, so replies that plugins post after returning are
        // filled before they are printed.
        shadowOf(Looper.getMainLooper()).idle();
        // Kept in the same order as replies, since the loop pairs the two arrays by index.
        String[] names = {"getPlatformVersion", "getDeviceCountry", "getUniversalLink", "getNotificationStatus",
            "checkForUpdates"};
        for (int i = 0; i < names.length; i++) {
            System.out.println(names[i] + " -> " + replies[i]);
        }
    }
}
