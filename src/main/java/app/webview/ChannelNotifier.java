/*
 * Sends an argument-free notice to Dart when run on the main thread.
 */
package app.webview;

public final class ChannelNotifier implements Runnable {
    public final int kind;
    public final EmbeddedView plugin;

    public ChannelNotifier(EmbeddedView embeddedView, int kind) {
        this.kind = kind;
        this.plugin = embeddedView;
    }

    @Override
    public final void run() {
        // Kind 0 sends "goHome"; any other kind, such as 1, sends "userDeleted".
        switch (this.kind) {
            case 0:
                this.plugin.methodChannel.invokeMethod("goHome", null, null);
                return;
            default:
                this.plugin.methodChannel.invokeMethod("userDeleted", null, null);
                return;
        }
    }
}
