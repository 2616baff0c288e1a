package app.callback

import android.content.Intent
import android.os.PowerManager
import android.util.SparseArray

/**
 * Ends wakeful work. An intent whose work holds a wake lock carries the lock's id in EXTRA_WAKE_LOCK_ID, and the
 * lock waits in wakeLocks under that id until the work's task completes.
 */
object IntentCompleter {
    const val EXTRA_WAKE_LOCK_ID = "app.callback.wakelockid"

    @JvmField
    val wakeLocks = SparseArray<PowerManager.WakeLock>()

    /** Releases the intent's wake lock and clears its mark; an intent without one is left as it is. */
    @JvmStatic
    fun complete(intent: Intent) {
        val id = intent.getIntExtra(EXTRA_WAKE_LOCK_ID, 0)
        if (id == 0) {
            return
        }
        intent.removeExtra(EXTRA_WAKE_LOCK_ID)
        synchronized(wakeLocks) {
            wakeLocks.get(id)?.release()
            wakeLocks.remove(id)
        }
    }
}
