/*
 * Calls NotificationPlugin's method channel as the Dart side does, under Robolectric. The tests
 * cover the permission request, posting, status queries, the settings intent, category
 * registration and behaviour after the activity is detached. Replies are read through the value,
 * errorCode and notImplemented fields of DartExecutor.Reply. Posted notifications and the enabled
 * flag are read and set through the notification manager's Robolectric shadow.
 */
package notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import app.StartedApp;
import io.flutter.embedding.engine.dart.DartExecutor;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.robolectric.shadows.ShadowNotificationManager;

import static android.Manifest.permission.POST_NOTIFICATIONS;
import static android.app.Notification.EXTRA_TEXT;
import static android.app.Notification.EXTRA_TITLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** NotificationPlugin's channel as the Dart side uses it. */
public class NotificationPluginTest extends StartedApp {
    /**
     * Sends the method and arguments to the NotificationPlugin instance and returns the whole
     * reply, so a test can read its value, its error code or whether it was not implemented.
     */
    private DartExecutor.Reply ask(String method, Object arguments) {
        return call(plugin(NotificationPlugin.class), method, arguments);
    }

    /**
     * The shadow of the activity's NotificationManager, used to read posted notifications and to
     * turn notifications off.
     */
    private ShadowNotificationManager notifications() {
        return shadowOf(activity.getSystemService(NotificationManager.class));
    }

    @Test
    public void requestPermissionAsksOnlyWhenNotGranted() {
        // Without the POST_NOTIFICATIONS grant the reply is still "unknown", but a runtime request
        // for exactly that permission is made.
        assertEquals("unknown", ask("requestPermission", null).value);
        assertArrayEquals(new String[] {POST_NOTIFICATIONS}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        shadowOf(activity.getApplication()).grantPermissions(POST_NOTIFICATIONS);
        // Relaunching after the grant gives a fresh activity, so a null last request shows the
        // plugin did not ask again.
        launch();
        assertEquals("unknown", ask("requestPermission", null).value);
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void postNotificationShowsWithIconInAChannelAndReplacesUnderIdOne() {
        assertEquals(true, ask("postNotification", Map.of("title", "T1", "body", "B1")).value);
        // The second post uses id 1 as well, so it replaces the first: one notification, showing
        // T2 and B2.
        ask("postNotification", Map.of("title", "T2", "body", "B2"));
        Notification n = notifications().getNotification(1);
        Bundle extras = n.extras;
        assertEquals(1, notifications().size());
        assertNotNull(n.getSmallIcon());
        // The notification's channel id must name a channel that exists on the manager.
        assertNotNull(activity.getSystemService(NotificationManager.class).getNotificationChannel(n.getChannelId()));
        assertEquals("T2B2", "" + extras.getCharSequence(EXTRA_TITLE) + extras.getCharSequence(EXTRA_TEXT));
    }

    @Test
    public void statusFollowsNotificationsEnabled() {
        assertEquals(true, ask("canSendNotification", null).value);
        assertEquals("granted", ask("getNotificationStatus", null).value);
        // Turning notifications off flips both answers: canSendNotification gives false and the
        // status gives "denied".
        notifications().setNotificationsEnabled(false);
        assertEquals(false, ask("canSendNotification", null).value);
        assertEquals("denied", ask("getNotificationStatus", null).value);
    }

    @Test
    public void openSettingsStartsAppNotificationSettings() {
        // Opening settings answers true and starts the app notification settings screen for this
        // package.
        assertEquals(true, ask("openSettings", null).value);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, intent.getAction());
        assertEquals(activity.getPackageName(), intent.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void registeredCategoryIsListedAndMissingKeyAnswersError() {
        assertEquals(true, ask("registerCategory", Map.of("id", "c1", "title", "Offers", "description", "Deals", "actions", List.of())).value);
        // Without a description the reply has error code "error", and c2 is not registered, so
        // only c1 is listed below.
        assertEquals("error", ask("registerCategory", Map.of("id", "c2", "title", "No description")).errorCode);
        // A listed category carries IMPORTANCE_DEFAULT even though none was given when it was
        // registered, and its actions are left out.
        assertEquals(List.of(Map.of("id", "c1", "title", "Offers", "description", "Deals", "importance", NotificationManager.IMPORTANCE_DEFAULT)), ask("getCurrentCategories", null).value);
        assertTrue(ask("unknown", null).notImplemented);
    }

    @Test
    public void withoutActivityAnswersFalseOrError() {
        // Once detached, canSendNotification answers false, while listing and registering
        // categories fail with ACTIVITY_NULL.
        plugin(NotificationPlugin.class).onDetachedFromActivity();
        assertEquals(false, ask("canSendNotification", null).value);
        assertEquals("ACTIVITY_NULL", ask("getCurrentCategories", null).errorCode);
        assertEquals("ACTIVITY_NULL", ask("registerCategory", Map.of("id", "c", "title", "t", "description", "d", "actions", List.of())).errorCode);
    }
}
