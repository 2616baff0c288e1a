/*
 * Checks that the chrome client of url_launcher's WebViewActivity answers onCreateWindow with a
 * new WebView. The new view is handed back through the transport message, and links opened in that
 * pop-up are loaded in the view that opened it.
 */
package app.webview;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;
import io.flutter.plugins.urllauncher.WebViewActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** WebViewChromeClient kind 2: the pop-up windows of url_launcher's WebViewActivity. */
@RunWith(RobolectricTestRunner.class)
public class PopupWindowTest {
    @Test
    public void popup() {
        WebView w = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("url", "https://a/")).setup().get().w;
        WebView.WebViewTransport t = w.new WebViewTransport();
        List<Object> sent = new ArrayList<>();
        // A main-looper handler records the obj of each message it receives, so the test can see
        // the transport come back.
        Message m = Message.obtain(new Handler(getMainLooper(), x -> sent.add(x.obj)), 0, t);
        assertTrue(shadowOf(w).getWebChromeClient().onCreateWindow(w, false, true, m));
        // The message is only delivered once the main looper is idled.
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of(t), sent);
        WebView p = t.getWebView();
        assertNotSame(w, p);
        // The pop-up takes over the navigation (true) and sends the URL to the opener instead of
        // loading it itself.
        assertTrue(shadowOf(p).getWebViewClient().shouldOverrideUrlLoading(p, EmbeddedViewTest.req("https://b/")));
        assertEquals("https://b/", shadowOf(w).getLastLoadedUrl());
    }
}
