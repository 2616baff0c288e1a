// Stand-in for DataStore's preferences migration constants: a, the keys to migrate (empty: all of them).
package j0;

import java.util.LinkedHashSet;

public final class l_2 {
    public static final LinkedHashSet<String> a = new LinkedHashSet<>();

    private l_2() {
    }
}
