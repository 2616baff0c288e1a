package app.bridge

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import app.webview.EmbeddedView

/**
 * Opens links of the given schemes and hosts outside the web view, loads the others in it, and after each
 * finished page reports the page state and gives the page its channel objects again.
 */
class SchemeWebViewClient(
    private val context: Context,
    private val schemas: List<String>,
    private val hosts: List<String>?,
    private val view: EmbeddedView,
    private val args: Map<String, Any?>?,
    private val webView: WebView
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(webView: WebView, request: WebResourceRequest): Boolean {
        val url = request.url
        if (url.scheme !in schemas && (hosts == null || url.host !in hosts)) {
            return false
        }
        return try {
            context.startActivity(Intent(Intent.ACTION_VIEW, url))
            true
        } catch (e: ActivityNotFoundException) {
            // No app takes the link, so it stays in the web view.
            false
        }
    }

    override fun onPageFinished(view: WebView, url: String?) {
        this.view.methodChannel.invokeMethod(
            "pageUpdate",
            mapOf("canGoBack" to webView.canGoBack(), "url" to webView.url),
            null
        )
        // The page lost its window objects; the interfaces are still there, so they are not added again.
        this.view.addChannels(args, true)
    }
}
