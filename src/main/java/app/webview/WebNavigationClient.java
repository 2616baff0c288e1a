/*
 * Watches navigation in one WebView, reports page state and load errors to Dart through the
 * EmbeddedView's method channel, and sends some links to other apps. History changes and finished
 * loads both emit "pageUpdate", and failed requests emit "onError". Links with an intent scheme, a
 * listed scheme or a listed host open through a VIEW intent; the WebView loads such a link itself
 * only when no app can take it.
 */
package app.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import io.flutter.plugin.common.MethodChannel;

import java.util.Collection;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class WebNavigationClient extends WebViewClient {
    public final Context context;
    public final EmbeddedView plugin;
    /**
     * The view whose state is reported, with values read from it rather than from the callback
     * arguments.
     */
    public final WebView webView;

    public WebNavigationClient(Context context, EmbeddedView plugin, WebView webView) {
        this.context = context;
        this.plugin = plugin;
        this.webView = webView;
    }

    @Override
    public final void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        EmbeddedView embeddedView = this.plugin;
        MethodChannel methodChannel = embeddedView.methodChannel;
        Pair[] pairs = new Pair[2];
        WebView webView = this.webView;
        // Reads canGoBack and the current URL from the stored view, so the reported URL can be
        // null if nothing has loaded yet.
        pairs[0] = new Pair("canGoBack", Boolean.valueOf(webView.canGoBack()));
        pairs[1] = new Pair("url", webView.getUrl());
        methodChannel.invokeMethod("pageUpdate", MapsKt.mapOf(pairs), null);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        EmbeddedView embeddedView = this.plugin;
        MethodChannel methodChannel = embeddedView.methodChannel;
        Pair[] pairs = new Pair[2];
        WebView webView = this.webView;
        // Sends the same map shape as doUpdateVisitedHistory, so Dart handles one event type for
        // both.
        pairs[0] = new Pair("canGoBack", Boolean.valueOf(webView.canGoBack()));
        pairs[1] = new Pair("url", webView.getUrl());
        methodChannel.invokeMethod("pageUpdate", MapsKt.mapOf(pairs), null);
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // A null error reports code 0, and a null request reports the url as the text "null"
        // through String.valueOf.
        int errorCode = error != null ? error.getErrorCode() : 0;
        EmbeddedView embeddedView = this.plugin;
        MethodChannel methodChannel = embeddedView.methodChannel;
        Pair reasonPair = new Pair("reasonCode", Integer.valueOf(errorCode));
        Uri url = request != null ? request.getUrl() : null;
        methodChannel.invokeMethod("onError", MapsKt.mapOf(reasonPair, new Pair("url", String.valueOf(url))), null);
    }

    // Opens app links and known external hosts outside the WebView
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        // Matching uses exact string comparison, so a host such as m.whatsapp.com is not in the
        // list and stays in the WebView.
        Collection schemes = CollectionsKt.listOf(new String[]{"tel", "mailto", "waze", "whatsapp"});
        Collection hosts = CollectionsKt.listOf(new String[]{"waze.com", "whatsapp.com", "web.whatsapp.com", "play.google.com"});
        if (Intrinsics.areEqual(request.getUrl().getScheme(), "intent")) {
            // intent: links are reopened with the http scheme
            Intent intent = new Intent("android.intent.action.VIEW", request.getUrl().buildUpon().scheme("http").build());
            try {
                this.context.startActivity(intent);
                // Returning true stops the WebView from loading the URL; false, when no activity
                // matches, lets it load normally.
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        }
        if (schemes.contains(request.getUrl().getScheme())) {
            Intent intent2 = new Intent("android.intent.action.VIEW", request.getUrl());
            try {
                this.context.startActivity(intent2);
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        } else if (hosts.contains(request.getUrl().getHost())) {
            Intent intent3 = new Intent("android.intent.action.VIEW", request.getUrl());
            try {
                this.context.startActivity(intent3);
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        } else {
            // Everything else, including ordinary http and https pages on unlisted hosts, loads
            // inside the WebView.
            return false;
        }
    }
}
