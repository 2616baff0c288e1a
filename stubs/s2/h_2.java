// Stand-in for the Play services task library's Task: the outcome that listeners are handed.
package s2;

public abstract class h_2 {
    public abstract boolean isSuccessful();

    public abstract Exception getException();

    /** The result; throws when the task failed or was canceled. */
    public abstract Object getResult();

    /** The result; a failure of the given type is thrown as it is. */
    public abstract <X extends Throwable> Object getResult(Class<X> type) throws X;

    public final <X extends Throwable> Object g(Class<X> type) throws X {
        return getResult(type);
    }
}
