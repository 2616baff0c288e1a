package app.bridge

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface

import app.webview.EmbeddedView

/**
 * The `<name>_proxy` JavaScript interface of a custom channel: each message of the page goes to the view's
 * channel as a call named after the channel, with the text unchanged.
 */
class ChannelProxy(private val view: EmbeddedView, private val name: String) {
    @JavascriptInterface
    fun postMessage(message: String) {
        // JavaScript calls arrive off the main thread, so the channel call is posted to the main looper.
        Handler(Looper.getMainLooper()).post { view.methodChannel.invokeMethod(name, message, null) }
    }
}
