// Stand-in for the Play services task library's OnCompleteListener.
package s2;

public interface d_2 {
    void h(h_2 task);
}
