/*
 * Carries one JavaScript message to the Dart side on the main thread, choosing the channel method
 * from kind.
 */
package app.webview;

public final class BridgeEventRunnable implements Runnable {
    public final int kind;
    public final String payload;
    public final EmbeddedView plugin;

    public BridgeEventRunnable(EmbeddedView embeddedView, String payload, int kind) {
        this.kind = kind;
        this.plugin = embeddedView;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Kind 0 sends "bit", 1 sends "sendReport", and any other value, such as 2, sends
        // "payRequest"; no reply is awaited.
        switch (this.kind) {
            case 0:
                this.plugin.methodChannel.invokeMethod("bit", this.payload, null);
                return;
            case 1:
                this.plugin.methodChannel.invokeMethod("sendReport", this.payload, null);
                return;
            default:
                this.plugin.methodChannel.invokeMethod("payRequest", this.payload, null);
                return;
        }
    }
}
