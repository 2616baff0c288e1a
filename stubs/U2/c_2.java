// Stand-in for Play Core's install state listener registry.
package U2;

import java.util.HashSet;
import java.util.Set;

public final class c_2 {
    public final E1.i a = new E1.i("AppUpdateListenerRegistry");
    public final Set<Object> d = new HashSet<>();

    /** Applies the listener set: the store would send install states to these listeners. */
    public void a() {
        a.B("%d install state listeners", d.size());
    }
}
