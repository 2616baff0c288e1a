// Stand-in for Play Core's AppUpdateOptions builder.
package U2;

public final class l_2 {
    private final int type;

    l_2(int type) {
        this.type = type;
    }

    public m_2 a() {
        return new m_2(type);
    }
}
