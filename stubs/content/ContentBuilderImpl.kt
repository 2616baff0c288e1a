// Stand-in for androidx.core's ContentInfoCompat builder below API 31: its fields, set one by one.
package content

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo

class ContentBuilderImpl : ContentBuilder {
    @JvmField var clip: ClipData? = null
    @JvmField var source: Int = 0
    private var linkUri: Uri? = null
    private var extras: Bundle? = null

    override fun setLinkUri(uri: Uri?) {
        linkUri = uri
    }

    override fun setExtras(extras: Bundle?) {
        this.extras = extras
    }

    override fun build(): ContentInfo =
        ContentInfo.Builder(clip!!, source).setLinkUri(linkUri).setExtras(extras).build()
}
