/*
 * Creates one EmbeddedView for each Flutter platform view request, using the type fixed when the
 * factory was built to pick the constructor, and creation arguments are decoded with
 * StandardMessageCodec.
 */
package app.webview

import android.content.Context
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

class EmbeddedViewFactory : PlatformViewFactory {

    /**
     * Set only by the two-argument constructor, so create throws if the factory was built with the
     * no-argument constructor alone.
     */
    lateinit var messenger: BinaryMessenger
    var type: Int = 0

    constructor() : super(StandardMessageCodec.INSTANCE)

    constructor(messenger: BinaryMessenger, type: Int) : this() {
        this.type = type
        this.messenger = messenger
    }

    /**
     * Types 0 and 1 take the WebView constructor with arguments that may be null, and any other
     * type takes the pay constructor, which needs non-null arguments.
     */
    override fun create(viewId: Int, context: Context, args: Any?): PlatformView {
        return when (type) {
            0 -> EmbeddedView(context, viewId, args as Map<String, Any?>?, this.messenger, 0)
            1 -> EmbeddedView(context, viewId, args as Map<String, Any?>?, this.messenger, 1)
            else -> EmbeddedView(context, this.messenger, viewId, args as Map<String, Any>)
        }
    }

}
