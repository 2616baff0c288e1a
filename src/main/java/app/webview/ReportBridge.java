/*
 * Forwards each report sent from page JavaScript through sendReport to Dart as "sendReport",
 * moving to the main looper first.
 */
package app.webview;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

public final class ReportBridge {
    public final EmbeddedView plugin;

    public ReportBridge(EmbeddedView plugin) {
        this.plugin = plugin;
    }

    @JavascriptInterface
    public final void sendReport(String message) {
        new Handler(Looper.getMainLooper()).post(new BridgeEventRunnable(this.plugin, message, 1));
    }
}
