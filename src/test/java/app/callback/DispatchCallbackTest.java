/*
 * Drives DispatchCallback's numbered kinds one by one, calling each entry point the way the
 * library that holds the callback would. Most tests record into the shared log, through method
 * references of the callback interfaces or proxies made by spy, and compare it with the expected
 * sequence. Other tests check state instead: a wake lock, a completed task, a Sentry scope, or the
 * content that reaches a view.
 */
package app.callback;

import android.content.*;
import android.location.Location;
import android.net.Uri;
import android.os.*;
import android.util.Log;
import android.view.*;
import android.view.inputmethod.InputContentInfo;
import auth.*;
import com.android.internal.inputmethod.IInputContentUriToken;
import com.google.android.gms.internal.measurement.E1_2;
import contentinfo.InputContentImpl;
import geolocation.LocationCallback;
import handlers.AuthResultHandler;
import inputcontent.InputContentHolder;
import io.flutter.plugin.common.MethodChannel;
import io.sentry.*;
import io.sentry.android.core.internal.gestures.SentryGestureListener;
import io.sentry.android.replay.capture.*;
import io.sentry.protocol.SentryId;
import keyevent.KeyEventResponse;
import kotlin.jvm.functions.Function1;
import location.LocationClient;
import messaging.*;
import settings.*;
import tokens.*;
import java.io.IOException;
import java.lang.reflect.*;
import java.util.*;
import java.util.concurrent.ScheduledFuture;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

/** DispatchCallback's callback kinds, called as the libraries that are handed it call them. */
@RunWith(RobolectricTestRunner.class)
public class DispatchCallbackTest {
    /**
     * JUnit makes a new instance for each test, so the log starts empty every time.
     */
    List<Object> log = new ArrayList<>();

    <T> T proxy(Class<T> c, InvocationHandler h) {
        return c.cast(Proxy.newProxyInstance(c.getClassLoader(), new Class<?>[]{c}, h));
    }

    <T> T spy(Class<T> c) {
        // Logs each call as its method name plus the first argument, and answers true for boolean
        // methods and the string opts otherwise; kind 21 passes that opts answer on to
        // requestUpdates.
        return proxy(c, (p, m, a) -> {
            log.add(m.getName() + (a == null ? "" : " " + a[0]));
            return m.getReturnType() == boolean.class ? true : "opts";
        });
    }

    /**
     * Alternating key and value arguments; an odd count throws at the last key.
     */
    static Bundle b(String... kv) {
        var b = new Bundle();
        for (int i = 0; i < kv.length; i += 2) b.putString(kv[i], kv[i + 1]);
        return b;
    }

    @Test
    public void keyEventReplyPassesHandledOn() throws Exception {
        // The reply passes through the outer kind-0 callback to the KeyEventResponse: true only
        // for handled true, and false for a null or empty reply.
        var c = new DispatchCallback(0, new DispatchCallback(0, (KeyEventResponse) log::add));
        c.handleReply(new JSONObject("{\"handled\":true}"));
        c.handleReply(null);
        c.handleReply(new JSONObject());
        assertEquals(asList(true, false, false), log);
    }

    @Test
    public void successHandsMessageToFunction() {
        Function1<Object, Object> f = log::add;
        // Each of these kinds hands the message itself to the function, so the log equals the kind
        // list.
        for (int k : new int[]{9, 10, 12, 13, 14, 15, 16, 17}) new DispatchCallback(k, f).accept(k);
        assertEquals(asList(9, 10, 12, 13, 14, 15, 16, 17), log);
    }

    @Test
    public void kind21RestartsUpdatesWithStoredOptions() {
        // Kind 21 reads the client's stored options first and passes them to requestUpdates, in
        // that order.
        new DispatchCallback(21, spy(LocationClient.class)).accept(null);
        assertEquals(asList("getOptions", "requestUpdates opts"), log);
    }

    @Test
    public void successDeliversLocation() {
        var l = new Location("gps");
        new DispatchCallback(0, spy(LocationCallback.class)).accept(l);
        assertEquals(asList("onLocation " + l), log);
    }

    @Test
    public void kind23FailureReportsCode2() {
        new DispatchCallback(23, spy(LocationCallback.class)).onFailure(new Exception());
        assertEquals(asList("onError 2"), log);
    }

    @Test
    public void failureSendsAuthorizeFailure() {
        // Kind 0 with an auth handler wraps any failure as an AUTHORIZE_FAILURE error that keeps
        // the exception's message.
        new DispatchCallback(0, (AuthResultHandler) log::add).onFailure(new Exception("no"));
        var e = (AuthError) log.get(0);
        assertEquals(AuthErrorType.AUTHORIZE_FAILURE, e.type);
        assertEquals("no", e.message);
    }

    @Test
    public void kind1ReleasesTheIntentsWakeLock() {
        // Kind 1 with an intent must release the lock stored under id 7, remove the extra and drop
        // the map entry, as IntentCompleter.complete does.
        var w = ((PowerManager) RuntimeEnvironment.getApplication().getSystemService(Context.POWER_SERVICE))
                .newWakeLock(1, "t");
        w.acquire();
        IntentCompleter.wakeLocks.put(7, w);
        var i = new Intent().putExtra(IntentCompleter.EXTRA_WAKE_LOCK_ID, 7);
        new DispatchCallback(1, i).reply(E1_2.p(null));
        assertFalse(w.isHeld());
        assertFalse(i.hasExtra(IntentCompleter.EXTRA_WAKE_LOCK_ID));
        assertNull(IntentCompleter.wakeLocks.get(7));
    }

    @Test
    public void kind2CompletesPendingResultWithNull() {
        var h = new PendingResultHolder();
        // Kind 2 ignores the x it is given: the pending result completes successfully with null.
        new DispatchCallback(2, h).reply(E1_2.p("x"));
        assertTrue(h.completion.task.isSuccessful());
        assertNull(h.completion.task.getResult());
    }

    @Test
    public void kind3CancelsWithoutInterrupting() {
        // Passing false to cancel means that a task already running is not interrupted.
        new DispatchCallback(3, spy(ScheduledFuture.class)).reply(E1_2.p(null));
        assertEquals(asList("cancel false"), log);
    }

    @Test
    public void kind20AnswersSettingsCheck() {
        // Kind 20 answers success true when either flag of the states is set, and false when both
        // are clear or the states are null. It answers the LOCATION_SERVICES_DISABLED error for a
        // null value and for a failure.
        var c = new CompositeCallback(spy(MethodChannel.Result.class));
        for (var s : new SettingsStates[]{new SettingsStates(true, false), new SettingsStates(false, true),
                new SettingsStates(false, false), null})
            new DispatchCallback(20, c).reply(E1_2.p(new SettingsResponse(new SettingsResponse.Result(s))));
        new DispatchCallback(20, c).reply(E1_2.p(null));
        new DispatchCallback(20, c).reply(E1_2.o(new Exception()));
        var e = "error LOCATION_SERVICES_DISABLED";
        assertEquals(asList("success true", "success true", "success false", "success false", e, e), log);
    }

    @Test
    public void pigeonReplyLeadsWithResultOrFails() {
        var r = new ItemResult() {};
        var x = new IOException("x");
        for (int k : new int[]{5, 24}) {
            // Kind 5 puts the result in front of the reply's list and kind 24 puts null there, as
            // the expected log shows. A failure replies with the exception's simple name, its
            // message and its stack trace.
            new DispatchCallback(k, new PendingReply(0, new ArrayList<>(asList("w")), log::add)).reply(E1_2.p(r));
            new DispatchCallback(k, new PendingReply(0, new ArrayList<>(), log::add)).reply(E1_2.o(x));
        }
        var f = asList("IOException", "x", Log.getStackTraceString(x));
        assertEquals(asList(asList(r, "w"), f, asList(null, "w"), f), log);
    }

    /**
     * An exception becomes its message plus a trailing !, so that results and failures compare as
     * plain values.
     */
    static Object reg(Bundle b) {
        try {
            return new DispatchCallback(0, "").readRegistrationId(E1_2.p(b));
        } catch (Exception e) {
            return e.getMessage() + "!";
        }
    }

    @Test
    public void kind0ReadsRegistrationBundle() {
        var n = "SERVICE_NOT_AVAILABLE!";
        // registration_id wins over unregistered, which wins over error. Error RST becomes
        // INSTANCE_ID_RESET and other errors pass through. An empty or null bundle fails with
        // SERVICE_NOT_AVAILABLE.
        assertEquals(asList("r", "u", "INSTANCE_ID_RESET!", "E!", n, n),
                asList(reg(b("registration_id", "r", "unregistered", "u")), reg(b("unregistered", "u", "error", "E")),
                        reg(b("error", "RST")), reg(b("error", "E")), reg(b()), reg(null)));
    }

    @Test
    public void otherKindsReadTheTasksResult() {
        var v = new TokenValue() {};
        // Any kind but 0 ignores the bundle and returns the value it was built with.
        assertSame(v, new DispatchCallback(1, E1_2.p(v)).readRegistrationId(E1_2.p(null)));
    }

    @Test
    public void toResponseAnswersTokenTask() {
        var s = new TokenSource() {};
        assertSame(s, new DispatchCallback(0, s).toResponse(null).getResult());
    }

    @Test
    public void scopeCallbacksApplyTheirState() {
        var s = new Scope(new SentryOptions());
        var g = new SentryGestureListener();
        g.activeTransaction = NoOpTransaction.getInstance();
        // Kind 27 puts the gesture listener's active transaction on the scope, and kinds 28 and 0
        // put the capture strategy's replay id there.
        new DispatchCallback(27, g).run(s);
        assertSame(g.activeTransaction, s.getTransaction());
        var b = new BufferCaptureStrategy();
        b.currentReplayId = new SentryId();
        new DispatchCallback(28, b).run(s);
        assertEquals(b.currentReplayId, s.getReplayId());
        var c = new SessionCaptureStrategy();
        c.currentReplayId = new SentryId();
        new DispatchCallback(0, c).run(s);
        assertEquals(c.currentReplayId, s.getReplayId());
    }

    Uri u = Uri.parse("content://a/1"), link = Uri.parse("https://b/");
    InputContentInfo info;

    /**
     * The view accepts images only when takes is set, and its listener logs each payload and
     * consumes it by returning null. Kind 0 then commits an image with a link and the extras k=v.
     */
    boolean commit(boolean takes, IInputContentUriToken t, int flags) {
        var v = new View(RuntimeEnvironment.getApplication());
        if (takes) v.setOnReceiveContentListener(new String[]{"image/*"}, (w, p) -> log.add(p) ? null : p);
        info = new InputContentInfo(u, new ClipDescription("d", new String[]{"image/png"}), link);
        info.setUriToken(t);
        return new DispatchCallback(0, v).commitContent(new InputContentHolder(new InputContentImpl(info)), flags, b("k", "v"));
    }

    @Test
    public void commitContentReachesEditorView() {
        // With flag 1 the URI permission is taken first, which the token logs as take. The view
        // then receives a ContentInfo that carries the URI, the link, the extras and the original
        // info.
        assertTrue(commit(true, spy(IInputContentUriToken.class), 1));
        assertEquals("take", log.get(0));
        var p = (ContentInfo) log.get(1);
        assertEquals(u, p.getClip().getItemAt(0).getUri());
        assertEquals(link, p.getLinkUri());
        assertEquals("v", p.getExtras().getString("k"));
        assertSame(info, p.getExtras().getParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO"));
    }

    @Test
    public void commitContentFailsOnPermissionErrorOrLeftover() {
        // A SecurityException from the token, or a view with no receiver, makes commit return
        // false. With flag 0 no permission is taken either, so the log stays empty.
        assertFalse(commit(true, proxy(IInputContentUriToken.class, (p, m, a) -> { throw new SecurityException(); }), 1));
        assertFalse(commit(false, spy(IInputContentUriToken.class), 0));
        assertTrue(log.isEmpty());
    }
}
