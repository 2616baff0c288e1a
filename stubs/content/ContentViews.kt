// Stand-in for androidx.core's ViewCompat content call: hands the payload to the view.
package content

import widget.EditorView

object ContentViews {
    /** What the view did not consume, or null. */
    @JvmStatic
    fun performReceiveContent(view: EditorView, payload: ReceivedContent): ReceivedContent? =
        view.performReceiveContent(payload)
}
