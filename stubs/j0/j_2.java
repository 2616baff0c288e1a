// Stand-in for DataStore's preferences migration step; the kind tells which step of the shrunk build it is.
package j0;

public final class j_2 {
    public final int kind;

    public j_2(int kind, Object continuation) {
        this.kind = kind;
    }
}
