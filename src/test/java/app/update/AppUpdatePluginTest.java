/*
 * Calls the update channel from the Dart side in a started app, with the plugin's update manager
 * replaced by store so that each lookup answers with a task the test completes. checkForUpdates
 * turns the lookup into a map. triggerUpdate starts the chosen flow under request code 1220, and
 * activity results with that code become onUpdateSuccess or onUpdateFailed calls. Destroying the
 * activity unregisters the install listener.
 */
package app.update;

import android.app.PendingIntent;
import android.content.Intent;
import android.util.Log;
import app.StartedApp;
import io.flutter.embedding.engine.dart.DartExecutor.Reply;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The update channel of the running app, called from the Dart side. */
public class AppUpdatePluginTest extends StartedApp {
    private AppUpdatePlugin p;

    /**
     * Replaces the plugin's manager so that a() returns s.task; whatever is set on s decides what
     * the next lookup sees.
     */
    private s2.i store() {
        p = plugin(AppUpdatePlugin.class);
        s2.i s = new s2.i();
        p.appUpdateManager = new U2.d_2(activity) {
            @Override
            public s2.p_2 a() {
                return s.task;
            }
        };
        return s;
    }

    private PendingIntent pi(int code) {
        return PendingIntent.getActivity(activity, code, new Intent(), PendingIntent.FLAG_IMMUTABLE);
    }

    private Reply check() {
        return call(p, "checkForUpdates", null);
    }

    private ShadowActivity.IntentSenderRequest started() {
        return shadowOf(activity).getLastIntentSenderRequest();
    }

    @Test
    public void checkForUpdates() {
        p = plugin(AppUpdatePlugin.class);
        // With the manager the app started with, the lookup reports no update.
        assertEquals(false, ((Map) check().value).get("hasUpdate"));
        // The map traces to the arguments. 42 is availableVersionCode, 11 is installStatus, 3 is
        // the staleness days, 4 is the priority, and 5 and 10 are the byte counts. A flexible
        // intent with no immediate one gives canFlex true and canImmediate false.
        store().setResult(new U2.a_2(42, 2, 11, 3, 4, 5L, 10L, pi(1), null));
        assertEquals(Map.of("hasUpdate", true, "priority", 4, "availableVersionCode", 42, "extra",
                Map.of("clientVersionStalenessDays", 3, "installStatus", 11, "bytesDownloaded", 5L,
                        "totalBytesToDownload", 10L, "canFlex", true, "canImmediate", false)), check().value);
    }

    @Test
    public void failedOrCancelledLookup() {
        // A failed lookup replies with code Error and the exception's message, while a cancelled
        // one counts as no update.
        store().setException(new Exception("down"));
        Reply r = check();
        assertEquals("Error", r.errorCode);
        assertEquals("down", r.errorMessage);
        store().trySetCanceled();
        assertEquals(Map.of("hasUpdate", false), check().value);
    }

    @Test
    public void triggerUpdate() {
        PendingIntent flex = pi(1);
        store().setResult(new U2.a_2(42, 2, 0, null, 0, 0, 0, flex, pi(2)));
        // flex true starts the flexible intent under code 1220 and replies null. A second call
        // leaves the last request unchanged.
        Reply r = call(p, "triggerUpdate", Map.of("flex", true));
        assertTrue(r.replied);
        assertNull(r.value);
        ShadowActivity.IntentSenderRequest s = started();
        assertEquals(flex.getIntentSender(), s.intentSender);
        assertEquals(1220, s.requestCode);
        call(p, "triggerUpdate", Map.of("flex", true));
        assertSame(s, started());
    }

    @Test
    public void triggerUpdateTypes() {
        // flex false and missing arguments both choose the immediate intent.
        for (Object args : new Object[] {Map.of("flex", false), null}) {
            PendingIntent immediate = pi(2);
            store().setResult(new U2.a_2(42, 2, 0, null, 0, 0, 0, pi(1), immediate));
            call(p, "triggerUpdate", args);
            assertEquals(immediate.getIntentSender(), started().intentSender);
        }
        ShadowActivity.IntentSenderRequest s = started();
        // Without a flexible intent, flex true still replies but starts no flow.
        store().setResult(new U2.a_2(42, 2, 0, null, 0, 0, 0, null, pi(2)));
        assertTrue(call(p, "triggerUpdate", Map.of("flex", true)).replied);
        assertSame(s, started());
    }

    @Test
    public void updateResult() {
        p = plugin(AppUpdatePlugin.class);
        // Only code 1220 is forwarded: -1 becomes onUpdateSuccess, 0 becomes onUpdateFailed, and
        // code 36 is ignored.
        shadowOf(activity).callOnActivityResult(1220, -1, null);
        shadowOf(activity).callOnActivityResult(1220, 0, null);
        shadowOf(activity).callOnActivityResult(36, -1, null);
        List<io.flutter.plugin.common.MethodCall> calls = dart.callsOn(p);
        assertEquals(2, calls.size());
        assertEquals("onUpdateSuccess", calls.get(0).method);
        assertEquals("onUpdateFailed", calls.get(1).method);
    }

    @Test
    public void completeUpdate() {
        p = plugin(AppUpdatePlugin.class);
        Reply r = call(p, "completeUpdate", null);
        assertTrue(r.replied);
        assertNull(r.value);
        // completeUpdate replies null at once, and error -9 shows up only in the log under the
        // PlayCore tag.
        assertTrue(ShadowLog.getLogsForTag("PlayCore").stream()
                .anyMatch(l -> l.type == Log.ERROR && l.msg.endsWith("onError(-9)")));
    }

    @Test
    public void detach() {
        p = plugin(AppUpdatePlugin.class);
        U2.c_2 registry = p.appUpdateManager.b;
        assertTrue(registry.d.contains(p.installListener));
        controller.destroy();
        assertTrue(call(p.channel, "checkForUpdates", null).notImplemented);
        assertFalse(registry.d.contains(p.installListener));
    }
}
