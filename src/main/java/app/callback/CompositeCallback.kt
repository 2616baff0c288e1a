package app.callback

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo

import content.ContentBuilder

/**
 * Serves two callers: made with a target, it holds the reply that a settings check answers (DispatchCallback
 * kind 20); made with a clip and a source, it builds committed content with the platform's ContentInfo (API 31
 * and above).
 */
class CompositeCallback : ContentBuilder {
    @JvmField
    val target: Any?
    private val builder: ContentInfo.Builder?

    constructor(target: Any) {
        this.target = target
        this.builder = null
    }

    constructor(clip: ClipData, source: Int) {
        this.target = null
        this.builder = ContentInfo.Builder(clip, source)
    }

    override fun setLinkUri(uri: Uri?) {
        builder!!.setLinkUri(uri)
    }

    override fun setExtras(extras: Bundle?) {
        builder!!.setExtras(extras)
    }

    override fun build(): ContentInfo = builder!!.build()
}
