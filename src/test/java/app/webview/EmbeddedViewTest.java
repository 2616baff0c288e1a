/*
 * Creates each platform view type through the Dart side with view id 1, and drives it the way
 * WebView, the page's JavaScript and the user would. take drains what the view sent over its
 * method channel as a space-joined method=arguments string, so each assertion sees only the calls
 * made since the last one. JavaScript bridge calls are posted to the main looper, so they appear
 * only after idle. go asks the web view client about a URL and reports whether it took over the
 * load and which VIEW intent, if any, was started.
 */
package app.webview;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.Button;
import app.StartedApp;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.platform.PlatformView;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The embedded web views and the pay button, created by the Dart side in the running app. */
public class EmbeddedViewTest extends StartedApp {
    /**
     * The script evaluated for channel ch with method log: each method forwards its argument to
     * ch_proxy as JSON along with the method name.
     */
    static final String CH = "window.ch = { log: function(message) {window.ch_proxy.postMessage(JSON.stringify({message: message,method: 'log' }));} }";

    EmbeddedView view(String type, Object args) {
        return (EmbeddedView) dart.createView(type, 1, args);
    }

    static View of(PlatformView v) {
        return v.getView();
    }

    String take(EmbeddedView v) {
        List<MethodCall> l = dart.callsOn(v.methodChannel);
        String s = l.stream().map(c -> c.method + "=" + c.arguments).collect(Collectors.joining(" "));
        l.clear();
        return s;
    }

    /**
     * The proxy answers every method with the parsed URI, so it suits only code that reads getUrl.
     */
    static WebResourceRequest req(String u) {
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (p, m, a) -> Uri.parse(u));
    }

    static void js(WebView w, String name, String method, String text) throws Exception {
        Object o = shadowOf(w).getJavascriptInterface(name);
        Method m = o.getClass().getMethod(method, String.class);
        assertNotNull(m.getAnnotation(JavascriptInterface.class));
        m.invoke(o, text);
    }

    String go(WebView w, String u) {
        boolean o = shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, req(u));
        Intent i = shadowOf(activity).getNextStartedActivity();
        if (i != null) assertEquals(Intent.ACTION_VIEW, i.getAction());
        return o + (i == null ? "" : " " + i.getData());
    }

    void back(EmbeddedView v, ShadowWebView s) {
        s.pushEntryToHistory("https://a/");
        s.pushEntryToHistory("https://b/");
        call(v.methodChannel, "goBack", null);
    }

    static Map<String, Object> page(String url) {
        return Map.of("url", url, "headers", Map.of("A", "1", "B", 2));
    }

    @Test
    public void webView() throws Exception {
        EmbeddedView v = view("foodbox_flutter.WebView", page("https://a/"));
        WebView w = (WebView) of(v);
        ShadowWebView s = shadowOf(w);
        assertEquals("https://a/", s.getLastLoadedUrl());
        // Only string header values are passed on, so B with the number 2 is dropped.
        assertEquals(Map.of("A", "1"), s.getLastAdditionalHttpHeaders());
        // Without a userAgent argument, the app suffix is appended to the web view's agent.
        assertTrue(w.getSettings().getUserAgentString().endsWith(" Sample.App.Lib/1.0.0 (Android)"));
        js(w, "BackAction", "postMessage", "goToHome");
        js(w, "DeleteAction", "postMessage", "deleteWasSuccess");
        js(w, "BitAction", "postMessage", "b");
        js(w, "amazingApi", "sendReport", "r");
        js(w, "PayAction", "postMessage", "p");
        assertEquals("", take(v));
        idle();
        // goToHome and deleteWasSuccess become calls with no arguments, while the other bridges
        // pass their text on.
        assertEquals("goHome=null userDeleted=null bit=b sendReport=r payRequest=p", take(v));
        // payResponse evaluates its argument as JavaScript, and unknown methods answer
        // notImplemented.
        assertTrue(call(v.methodChannel, "payResponse", "f()").replied);
        assertTrue(call(v.methodChannel, "x", null).notImplemented);
        assertEquals("f()", s.getLastEvaluatedJavascript());
        back(v, s);
        assertEquals("pageUpdate={canGoBack=false, url=https://a/}", take(v));
        s.getWebViewClient().onPageFinished(w, "https://a/");
        s.getWebViewClient().doUpdateVisitedHistory(w, "https://a/", false);
        s.getWebViewClient().onReceivedError(w, req("https://e/"), new WebResourceError() {
            public int getErrorCode() { return -2; }
            public CharSequence getDescription() { return ""; }
        });
        s.getWebChromeClient().onProgressChanged(w, 50);
        // A finished page and a history update each send pageUpdate. A load error sends its code
        // and the failing URL, and progress passes its value on.
        assertEquals("pageUpdate={canGoBack=false, url=https://a/} pageUpdate={canGoBack=false, url=https://a/}"
                + " onError={reasonCode=-2, url=https://e/} onProgress={progress=50}", take(v));
        // intent: URLs open in their http form, tel and mailto open outside, and an ordinary https
        // link stays in the view.
        assertEquals("true http://x/y", go(w, "intent://x/y"));
        assertEquals("true tel:1", go(w, "tel:1"));
        assertEquals("true mailto:a@b.test", go(w, "mailto:a@b.test"));
        assertEquals("false", go(w, "https://e.test/"));
        controller.destroy();
        assertTrue(s.wasDestroyCalled());
    }

    @Test
    public void webViewUserAgentBridgeTextAndNoApp() throws Exception {
        EmbeddedView v = view("foodbox_flutter.WebView", Map.of("userAgent", "UA"));
        WebView w = (WebView) of(v);
        assertEquals("UA", w.getSettings().getUserAgentString());
        assertNull(shadowOf(w).getLastLoadedUrl());
        // Messages other than the expected texts send nothing.
        js(w, "BackAction", "postMessage", "x");
        js(w, "DeleteAction", "postMessage", "x");
        idle();
        assertEquals("", take(v));
        // With activity checks on and no app to handle the intents, intent and tel links stay in
        // the view.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertEquals("false", go(w, "intent://x/y"));
        assertEquals("false", go(w, "tel:1"));
    }

    @Test
    public void channelWebView() throws Exception {
        EmbeddedView v = view("amazingfood.co.il/WebView", Map.of("schemas", List.of("x"), "hosts", List.of("h.test"),
                "channels", Map.of("ch", List.of("log"))));
        WebView w = (WebView) of(v);
        ShadowWebView s = shadowOf(w);
        // Besides tel, the listed scheme x and host h.test open outside, and other links load in
        // the view.
        assertEquals("true tel:1", go(w, "tel:1"));
        assertEquals("true x:1", go(w, "x:1"));
        assertEquals("true https://h.test/", go(w, "https://h.test/"));
        assertEquals("false", go(w, "https://e.test/"));
        assertEquals(CH, s.getLastEvaluatedJavascript());
        js(w, "ch_proxy", "postMessage", "{\"message\":1,\"method\":\"log\"}");
        assertEquals("", take(v));
        idle();
        assertEquals("ch={\"message\":1,\"method\":\"log\"}", take(v));
        call(v.methodChannel, "evalJS", "f()");
        assertEquals("f()", s.getLastEvaluatedJavascript());
        assertTrue(call(v.methodChannel, "loadUrl", page("https://b/")).replied);
        assertTrue(call(v.methodChannel, "x", null).notImplemented);
        assertEquals("https://b/", s.getLastLoadedUrl());
        // loadUrl filters headers the same way as the first page.
        assertEquals(Map.of("A", "1"), s.getLastAdditionalHttpHeaders());
        back(v, s);
        s.getWebChromeClient().onProgressChanged(w, 7);
        assertEquals("pageUpdate={canGoBack=false, url=https://a/} onProgress={progress=7}", take(v));
    }

    @Test
    public void channelWebViewPageFinishedNoUrlNoApp() throws Exception {
        EmbeddedView v = view("amazingfood.co.il/WebView", Map.of("channels", Map.of("ch", List.of("log"))));
        WebView w = (WebView) of(v);
        ShadowWebView s = shadowOf(w);
        Object proxy = s.getJavascriptInterface("ch_proxy");
        // loadUrl with no url, or with no arguments, loads nothing.
        call(v.methodChannel, "loadUrl", Map.of());
        call(v.methodChannel, "loadUrl", null);
        assertNull(s.getLastLoadedUrl());
        call(v.methodChannel, "evalJS", "f()");
        // A finished page with no URL still reports, then evaluates the channel script again while
        // keeping the same proxy object.
        s.getWebViewClient().onPageFinished(w, null);
        assertEquals("pageUpdate={canGoBack=false, url=null}", take(v));
        assertEquals(CH, s.getLastEvaluatedJavascript());
        assertSame(proxy, s.getJavascriptInterface("ch_proxy"));
        assertEquals("false", go(w, "https://e.test/"));
        shadowOf(activity.getApplication()).checkActivities(true);
        assertEquals("false", go(w, "tel:1"));
    }

    @Test
    public void payButton() {
        EmbeddedView v = view("plugins.flutter.io/pay/google_pay_button", Map.of("theme", "light", "type", "buy",
                "cornerRadius", 8, "paymentConfiguration", "{\"allowedPaymentMethods\":[]}"));
        u2.a_2 pay = (u2.a_2) of(v);
        // The pay view wraps a single Button as its first child; the light theme gives black text,
        // and cornerRadius 8 sets the background's corners.
        Button b = (Button) pay.v;
        assertSame(b, pay.getChildAt(0));
        assertEquals(Color.BLACK, b.getCurrentTextColor());
        assertEquals(8, ((GradientDrawable) b.getBackground().getCurrent()).getCornerRadius(), 0);
        // A click reaches Dart as onPressed with no arguments.
        b.performClick();
        assertEquals("onPressed=null", take(v));
    }
}
