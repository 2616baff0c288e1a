// Stand-in for Play Core's provider: hands back the object it was made with.
package S;

public final class f_2 {
    private final Object value;

    /** The kind tells which provider of the shrunk build this is; each of these hands back its value. */
    public f_2(Object value, int kind) {
        this.value = value;
    }

    public Object a() {
        return value;
    }
}
