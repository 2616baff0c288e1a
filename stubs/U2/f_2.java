// Stand-in for Play Core's queued store requests: kind 1 asks the install service to complete the update,
// kind 2 runs a queued request on the store connection.
package U2;

public final class f_2 implements Runnable {
    private final s2.i source;
    private final Object request;
    private final int kind;

    public f_2(Object target, s2.i source, s2.i result, Object request, int kind) {
        this.source = source;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            ((Runnable) request).run();
        } else {
            // The store is not here to take the request.
            source.setException(new W2.a_2(-9));
        }
    }
}
