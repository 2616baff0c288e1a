// Stand-in for Play Core's InstallException: an install error with its code.
package W2;

public final class a_2 extends I1.d_2 {
    public a_2(int errorCode) {
        super(errorCode, "Install Error(" + errorCode + ")");
    }
}
