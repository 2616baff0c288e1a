// Stand-in for Google Pay's styleable attributes of the pay button: 0 theme, 1 corner radius. The app defines
// no such attributes, so they read as their defaults.
package t2;

public final class m_2 {
    public static final int[] a = {0x7f010000, 0x7f010001};

    private m_2() {
    }
}
