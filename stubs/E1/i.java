// Stand-in for Play Core's log helper: formats messages with its prefix and logs them under "PlayCore".
package E1;

import android.util.Log;

import java.util.Locale;

public final class i {
    public final String v;

    public i(String tag) {
        v = tag + " : ";
    }

    public static String C(String prefix, String format, Object[] args) {
        return prefix + String.format(Locale.US, format, args);
    }

    public void B(String format, Object... args) {
        if (Log.isLoggable("PlayCore", Log.INFO)) {
            Log.i("PlayCore", C(v, format, args));
        }
    }
}
