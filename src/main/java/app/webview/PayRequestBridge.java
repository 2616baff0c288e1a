/*
 * Forwards every page JavaScript message to Dart as "payRequest", posting to the main looper
 * because JavaScript interface calls come in on another thread.
 */
package app.webview;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

public final class PayRequestBridge {
    public final EmbeddedView plugin;

    public PayRequestBridge(EmbeddedView plugin) {
        this.plugin = plugin;
    }

    @JavascriptInterface
    public final void postMessage(String message) {
        new Handler(Looper.getMainLooper()).post(new BridgeEventRunnable(this.plugin, message, 2));
    }
}
