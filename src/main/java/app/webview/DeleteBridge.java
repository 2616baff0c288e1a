/*
 * Tells Dart "userDeleted" when page JavaScript reports a successful delete, via a post to the
 * main looper.
 */
package app.webview;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

public final class DeleteBridge {
    public final EmbeddedView plugin;

    public DeleteBridge(EmbeddedView plugin) {
        this.plugin = plugin;
    }

    @JavascriptInterface
    public final void postMessage(String message) {
        // Only the exact text "deleteWasSuccess" counts; every other message is dropped.
        if (message.equals("deleteWasSuccess")) {
            new Handler(Looper.getMainLooper()).post(new ChannelNotifier(this.plugin, 1));
        }
    }
}
