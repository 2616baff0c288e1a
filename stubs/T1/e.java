// Stand-in for Play services' DynamiteModule. Google Play services and its modules are not here, so loading one
// fails with b_2.
package T1;

import android.content.Context;
import android.os.IBinder;

public final class e {
    /** The loading policy. */
    public static final Object b = new Object();
    /** The module's context. */
    public final Context a;

    private e(Context context) {
        a = context;
    }

    public static e c(Context context, Object policy, String moduleId) throws b_2 {
        throw new b_2("No acceptable module " + moduleId + " found. Local version is 0 and remote version is 0.");
    }

    /** The binder of a class in the module. */
    public IBinder b(String className) throws b_2 {
        throw new b_2("Failed to instantiate module class: " + className);
    }
}
