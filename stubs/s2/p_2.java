// Stand-in for the Play services task library's task: completes once (success, failure or cancel) and then
// runs each listener that wants that outcome.
package s2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

public final class p_2 extends h_2 {
    private final List<Runnable> listeners = new ArrayList<>();
    private boolean complete;
    private boolean canceled;
    private Object result;
    private Exception exception;

    /** Success listener, run on the executor. */
    public p_2 c(Executor executor, tasks.SuccessListener listener) {
        return whenComplete(() -> {
            if (isSuccessful()) {
                executor.execute(() -> listener.accept(result));
            }
        });
    }

    /** Cancel listener, run on the main thread. */
    public p_2 l(b_2 listener) {
        return whenComplete(() -> {
            if (canceled) {
                j_2.a.execute(listener::b);
            }
        });
    }

    /** Failure listener, run on the executor. */
    public p_2 a(Executor executor, c_2 listener) {
        return whenComplete(() -> {
            if (exception != null) {
                executor.execute(() -> listener.f(exception));
            }
        });
    }

    private synchronized p_2 whenComplete(Runnable listener) {
        if (complete) {
            listener.run();
        } else {
            listeners.add(listener);
        }
        return this;
    }

    /** False when the task was already complete. */
    synchronized boolean complete(Object result, Exception exception, boolean canceled) {
        // A second completion is ignored here, while Play services' setResult and setException
        // throw on a task that is already complete.
        if (complete) {
            return false;
        }
        complete = true;
        this.result = result;
        this.exception = exception;
        this.canceled = canceled;
        for (Runnable listener : listeners) {
            listener.run();
        }
        listeners.clear();
        return true;
    }

    @Override
    public synchronized boolean isSuccessful() {
        return complete && !canceled && exception == null;
    }

    @Override
    public synchronized Exception getException() {
        return exception;
    }

    @Override
    public synchronized Object getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (canceled) {
            throw new CancellationException("Task is already canceled.");
        }
        if (exception != null) {
            // Play services throws RuntimeExecutionException here; this stub throws a plain
            // RuntimeException, so catches of that subtype miss it.
            throw new RuntimeException(exception);
        }
        return result;
    }

    @Override
    public synchronized <X extends Throwable> Object getResult(Class<X> type) throws X {
        if (type.isInstance(exception)) {
            throw type.cast(exception);
        }
        return getResult();
    }
}
