/*
 * Calls UpdateResultCallback, UpdateFlowCallback and ResultMapper directly, through their entry
 * points f, c, a, h and invoke. It checks what each writes into a bare Reply or into preference
 * data.
 */
package app.update;

import android.app.PendingIntent;
import android.content.Intent;
import android.location.Location;
import errors.ErrorCodes;
import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.dart.DartExecutor.Reply;
import java.util.List;
import java.util.Map;
import java.util.Set;
import k0.e;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The update callbacks, called as the task and location libraries and the data store call them. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCallbacksTest {
    private final Reply r = new Reply();

    @Test
    public void failure() {
        // Kind 0 turns a failure into no update, while kind 2 replies ERROR with the message and
        // the exception itself as details.
        new UpdateResultCallback(r, 0).f(new Exception("x"));
        assertEquals(Map.of("hasUpdate", false), r.value);
        Exception x = new Exception("y");
        new UpdateResultCallback(r, 2).f(x);
        assertEquals("ERROR", r.errorCode);
        assertEquals("y", r.errorMessage);
        assertSame(x, r.errorDetails);
    }

    @Test
    public void errorCode() {
        // ErrorCodes turns the number into both the reply's code and its message.
        new UpdateResultCallback(r, 0).c(3);
        assertEquals(ErrorCodes.toCode(3), r.errorCode);
        assertEquals(ErrorCodes.toDescription(3), r.errorMessage);
    }

    @Test
    public void location() {
        Location l = new Location("gps");
        l.setLatitude(1.5);
        l.setLongitude(2.5);
        new UpdateResultCallback(r, 0).a(l);
        assertEquals(1.5, ((Map) r.value).get("latitude"));
        assertEquals(2.5, ((Map) r.value).get("longitude"));
    }

    private Reply complete(s2.i s) {
        Reply r = new Reply();
        // h reads a completed task. It replies with the result on success. For the I1.d_2
        // exception built with 7 it gives code 7 and the message "7: api", and any other exception
        // gives -1.
        new UpdateResultCallback(r, 0).h(s.task);
        return r;
    }

    @Test
    public void completedTask() {
        s2.i s = new s2.i();
        s.setResult("v");
        assertEquals("v", complete(s).value);
        s = new s2.i();
        s.setException(new I1.d_2(7, "api"));
        Reply a = complete(s);
        assertEquals("7", a.errorCode);
        assertEquals("7: api", a.errorMessage);
        s = new s2.i();
        s.setException(new Exception());
        assertEquals("-1", complete(s).errorCode);
    }

    @Test
    public void intentSenderFlow() {
        FlutterActivity a = Robolectric.buildActivity(FlutterActivity.class).get();
        PendingIntent pi = PendingIntent.getActivity(a, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        // With an intent, the flow starts under request code 36 and the reply stays open; with
        // null it replies ERROR.
        new UpdateFlowCallback(a, new X0.b_2(), r).invoke(pi);
        ShadowActivity.IntentSenderRequest s = shadowOf(a).getLastIntentSenderRequest();
        assertEquals(36, s.requestCode);
        assertEquals(pi.getIntentSender(), s.intentSender);
        assertFalse(r.replied);
        new UpdateFlowCallback(a, new X0.b_2(), r).invoke(null);
        assertEquals("ERROR", r.errorCode);
    }

    @Test
    public void migration() {
        // Kind 2 maps a context to a one-element list naming the preferences file it was given.
        List l = (List) new ResultMapper(2, new l3.g_2("prefs")).invoke(RuntimeEnvironment.getApplication());
        assertEquals(1, l.size());
        assertEquals("prefs", ((i0.c_2) l.get(0)).sharedPreferencesName);
    }

    @Test
    public void trimStamps() {
        // Stamps are dates in t3.i's format. Today's stamp survives, older ones are dropped, and a
        // key left with none is removed. Other values stay, and t3.i.c becomes 1, matching the one
        // kept stamp. In the second run no stamp survives, so t3.i.c is removed too.
        String today = new t3.i().b(System.currentTimeMillis());
        k0.b_2 p = new k0.b_2();
        p.e(new e("a"), Set.of(today, "2000-01-01"));
        p.e(new e("b"), Set.of("2000-01-01"));
        p.e(new e("c"), "s");
        p.e(t3.i.c, 9L);
        new ResultMapper(3, new t3.i()).invoke(p);
        assertEquals(Map.of(new e("a"), Set.of(today), new e("c"), "s", t3.i.c, 1L), p.a());
        p.d(new e("a"));
        p.e(new e("b"), Set.of("2000-01-01"));
        new ResultMapper(3, new t3.i()).invoke(p);
        assertEquals(Map.of(new e("c"), "s"), p.a());
    }
}
