// Stand-in for Play Core's app update service, the client of the store's update service.
package U2;

public final class j_2 {
    public static final E1.i e = new E1.i("AppUpdateService");
    /** The store connection; null, since the store can't be bound here. */
    public final V2.r_2 a = null;
}
