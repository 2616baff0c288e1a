package app.listener

import android.view.View

import app.webview.EmbeddedView

/**
 * A click listener whose work is chosen by kind: 4 tells the Dart side through the target EmbeddedView's
 * channel that the pay button was pressed.
 */
class ClickCallback(@JvmField val kind: Int, @JvmField val target: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            4 -> (target as EmbeddedView).methodChannel.invokeMethod("onPressed", null)
        }
    }
}
