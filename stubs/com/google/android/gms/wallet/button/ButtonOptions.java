// Stand-in for Google Pay's ButtonOptions: the pay button's type, theme, corner radius and payment methods.
package com.google.android.gms.wallet.button;

public final class ButtonOptions {
    /** Button type. */
    public int u;
    /** Theme: 1 dark, 2 light. */
    public int v;
    /** Corner radius in pixels, used when y is set. */
    public int w;
    /** Allowed payment methods, as JSON. */
    public String x;
    public boolean y;

    public static Builder a() {
        return new Builder();
    }

    public static final class Builder {
        public final ButtonOptions v = new ButtonOptions();
    }
}
