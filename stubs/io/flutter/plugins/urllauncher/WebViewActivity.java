// Stand-in for url_launcher's WebViewActivity: an activity that shows a link in its web view (w), which may open
// pop-up windows.
package io.flutter.plugins.urllauncher;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import app.webview.WebViewChromeClient;

public class WebViewActivity extends Activity {
    public WebView w;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        w = new WebView(this);
        w.getSettings().setJavaScriptEnabled(true);
        w.getSettings().setSupportMultipleWindows(true);
        w.setWebChromeClient(new WebViewChromeClient(2, this));
        setContentView(w);
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            w.loadUrl(url);
        }
    }
}
