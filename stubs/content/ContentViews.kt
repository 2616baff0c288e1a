// Stand-in for androidx.core's ViewCompat content call: hands the payload to the view.
package content

import android.view.ContentInfo
import android.view.View

object ContentViews {
    /** What the view did not consume, or null. */
    @JvmStatic
    fun performReceiveContent(view: View, payload: ContentInfo): ContentInfo? =
        view.performReceiveContent(payload)
}
