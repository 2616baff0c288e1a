// Stand-in for DataStore's migration constants: a, the empty key set that means every key.
package i0;

import java.util.LinkedHashSet;

public final class d_2 {
    public static final LinkedHashSet<String> a = new LinkedHashSet<>();

    private d_2() {
    }
}
