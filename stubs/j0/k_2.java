// Stand-in for DataStore's preferences migration check: whether any of the keys still needs migrating.
package j0;

import java.util.Set;

public final class k_2 {
    public final Set<String> keys;

    public k_2(Set<String> keys, Object continuation) {
        this.keys = keys;
    }
}
