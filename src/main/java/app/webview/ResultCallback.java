/*
 * Answers a pending Flutter method result with null once an Android value callback fires.
 */
package app.webview;

import android.webkit.ValueCallback;

import io.flutter.plugin.common.MethodChannel;

public final class ResultCallback implements ValueCallback {
    public final int kind;
    public final MethodChannel.Result callback;

    public ResultCallback(MethodChannel.Result callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        int type = this.kind;
        Boolean value = (Boolean) obj;
        // The Boolean received is not passed on, and both the kind 0 branch and any other kind
        // reply success with null.
        switch (type) {
            case 0:
                this.callback.success(null);
                return;
            default:
                this.callback.success(null);
                return;
        }
    }
}
