// Stand-in for Play Core's store service connection: the handler its requests run on.
package V2;

import android.os.Handler;
import android.os.Looper;

public final class r_2 {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public Handler a() {
        return handler;
    }
}
