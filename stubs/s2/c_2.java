// Stand-in for the Play services task library's OnFailureListener.
package s2;

public interface c_2 {
    void f(Exception exception);
}
