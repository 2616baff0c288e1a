// Stand-in for the Play services task library's executors: a runs its work on the main thread.
package s2;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class j_2 {
    public static final Executor a = new Handler(Looper.getMainLooper())::post;

    private j_2() {
    }
}
