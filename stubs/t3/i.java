// Stand-in for the heartbeat storage: day stamps of the heartbeats that were sent, and the count key.
package t3;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class i {
    public static final k0.e c = new k0.e("fire-count");

    /** The UTC day of the time, as yyyy-MM-dd. */
    public String b(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }
}
