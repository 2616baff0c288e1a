// Stand-in for Play Core's AppUpdateManager. The store is an app-store host that can't be had here: its answer
// is always "no update". A test may subclass this manager to answer otherwise.
package U2;

import android.content.Context;

public class d_2 {
    /** The install service. */
    public final j_2 a = new j_2();
    /** The install state listeners. */
    public final c_2 b = new c_2();
    public final Context c;

    public d_2(Context context) {
        c = context;
    }

    /** The update info for this app. */
    public s2.p_2 a() {
        s2.i source = new s2.i();
        source.setResult(new a_2(0, 1, 0, null, 0, 0, 0, null, null));
        return source.task;
    }
}
