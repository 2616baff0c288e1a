// Stand-in for Play services' ObjectWrapper: wraps an object to pass it over a binder.
package S1;

public final class b_2 {
    private final Object wrapped;

    public b_2(Object wrapped) {
        this.wrapped = wrapped;
    }

    public static Object U(b_2 wrapper) {
        return wrapper.wrapped;
    }
}
