// Stand-in for Play services' availability check: reads the Google Play services package from the package manager.
package H1;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class e {
    public static final e d = new e();

    /** 0 when Google Play services is installed at minVersion or newer, 2 when older, 1 when missing. */
    public int b(Context context, int minVersion) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return info.getLongVersionCode() >= minVersion ? 0 : 2;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }
}
