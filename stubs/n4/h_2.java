// Stand-in for url_launcher's pop-up window client: a link opened in the pop-up loads in the activity's web view.
package n4;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.webview.WebViewChromeClient;

import io.flutter.plugins.urllauncher.WebViewActivity;

public final class h_2 extends WebViewClient {
    private final WebViewChromeClient chromeClient;

    public h_2(WebViewChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        ((WebViewActivity) chromeClient.plugin).w.loadUrl(request.getUrl().toString());
        return true;
    }
}
