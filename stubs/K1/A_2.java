// Stand-in for Play services' precondition check on the context that a module is loaded for.
package K1;

import android.content.Context;

import java.util.Objects;

public final class A_2 {
    private A_2() {
    }

    public static void h(Context context) {
        Objects.requireNonNull(context, "null reference");
    }
}
