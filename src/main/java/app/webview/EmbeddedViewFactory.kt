package app.webview

import a4.f_2
import a4.v_2
import android.content.Context
import io.flutter.plugin.platform.PlatformView

class EmbeddedViewFactory {

    lateinit var messenger: f_2
    var type: Int = 0

    constructor() {
        val sharedInstance = v_2.a
    }

    constructor(messenger: f_2, type: Int) : this() {
        this.type = type
        this.messenger = messenger
    }

    fun create(viewId: Int, context: Context, args: Any?): PlatformView {
        return when (type) {
            0 -> EmbeddedView(context, viewId, args as Map<String, Any?>?, this.messenger, 0)
            1 -> EmbeddedView(context, viewId, args as Map<String, Any?>?, this.messenger, 1)
            else -> EmbeddedView(context, this.messenger, viewId, args as Map<String, Any>)
        }
    }

}
