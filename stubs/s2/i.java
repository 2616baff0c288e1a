// Stand-in for the Play services task library's TaskCompletionSource: completes its task once.
package s2;

public final class i {
    public final p_2 task = new p_2();

    public void setResult(Object result) {
        task.complete(result, null, false);
    }

    public void setException(Exception exception) {
        task.complete(null, exception, false);
    }

    public boolean trySetCanceled() {
        return task.complete(null, null, true);
    }
}
