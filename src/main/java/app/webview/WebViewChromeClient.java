/*
 * Acts as the Chrome client for two kinds of owner, chosen by kind. Kinds 0 and 1 expect an
 * EmbeddedView and send each load progress value to Dart. Kind 2 expects a WebViewActivity and
 * handles requests to open a popup window. Any other combination of kind and callback falls back
 * to the WebChromeClient default.
 */
package app.webview;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.urllauncher.WebViewActivity;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class WebViewChromeClient extends WebChromeClient {
    public final int kind;
    /**
     * Must match kind, being an EmbeddedView for 0 and 1 and a WebViewActivity for 2, since each
     * branch casts it.
     */
    public final Object plugin;

    public WebViewChromeClient(int kind, Object owner) {
        this.kind = kind;
        this.plugin = owner;
    }

    @Override
    public final boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message message) {
        switch (this.kind) {
            case 2:
            {
                // Hands a fresh WebView to the page that asked for a new window
                n4.h_2 windowClient = new n4.h_2(this);
                WebView webView2 = new WebView(((WebViewActivity) this.plugin).w.getContext());
                webView2.setWebViewClient(windowClient);
                ((WebView.WebViewTransport) message.obj).setWebView(webView2);
                message.sendToTarget();
                // Returning true after sendToTarget tells the WebView the new window exists, while
                // the default path returns false and refuses it.
                return true;
            }
            default:
                return super.onCreateWindow(webView, isDialog, isUserGesture, message);
        }
    }

    @Override
    public final void onProgressChanged(WebView webView, int newProgress) {
        switch (this.kind) {
            case 0:
            {
                MethodChannel methodChannel = ((EmbeddedView) this.plugin).methodChannel;
                Integer progress = Integer.valueOf(newProgress);
                // Progress goes to Dart as a map with the single key "progress", holding the
                // WebView's value from 0 to 100.
                methodChannel.invokeMethod("onProgress", MapsKt.mapOf(new Pair("progress", progress)), null);
                return;
            }
            case 1:
            {
                MethodChannel methodChannel2 = ((EmbeddedView) this.plugin).methodChannel;
                Integer progress2 = Integer.valueOf(newProgress);
                methodChannel2.invokeMethod("onProgress", MapsKt.mapOf(new Pair("progress", progress2)), null);
                return;
            }
            default:
                super.onProgressChanged(webView, newProgress);
                return;
        }
    }
}
