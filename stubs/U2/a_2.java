// Stand-in for Play Core's AppUpdateInfo: what the store says of an update, and the pending intents of the
// update types that it allows.
package U2;

import android.app.PendingIntent;

public final class a_2 {
    /** Available version code. */
    public final int a;
    /** Update availability: 2 available, 3 in progress. */
    public final int b;
    /** Install status. */
    public final int c;
    /** Days since the store first offered the update; null when unknown. */
    public final Integer d;
    /** Update priority. */
    public final int e;
    public final long f;
    public final long g;
    /** The flexible (type 0) and immediate (type 1) flows; null when that type is not allowed. */
    public final PendingIntent h;
    public final PendingIntent i;
    /** Set once a flow was started with this info. */
    public boolean j;

    public a_2(int availableVersionCode, int availability, int installStatus, Integer stalenessDays,
            int priority, long bytesDownloaded, long totalBytes, PendingIntent flexible, PendingIntent immediate) {
        a = availableVersionCode;
        b = availability;
        c = installStatus;
        d = stalenessDays;
        e = priority;
        f = bytesDownloaded;
        g = totalBytes;
        h = flexible;
        i = immediate;
    }

    public PendingIntent a(m_2 options) {
        return options.a == 0 ? h : i;
    }
}
