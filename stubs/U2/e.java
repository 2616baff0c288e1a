// Stand-in for Play Core's update component: provides the one update manager for the app's context.
package U2;

import android.content.Context;

public final class e {
    public final S.f_2 u;

    public e(S.f_2 context) {
        u = new S.f_2(new d_2((Context) context.a()), 0);
    }
}
