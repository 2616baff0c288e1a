// Stand-in for the Play services task library's OnCanceledListener.
package s2;

public interface b_2 {
    void b();
}
