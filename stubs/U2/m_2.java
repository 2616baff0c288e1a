// Stand-in for Play Core's AppUpdateOptions: the update type, 0 flexible, 1 immediate.
package U2;

public final class m_2 {
    public final int a;

    m_2(int type) {
        a = type;
    }

    public static l_2 a(int type) {
        return new l_2(type);
    }
}
