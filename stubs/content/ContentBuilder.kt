// Stand-in for androidx.core's ContentInfoCompat builder: link URI and extras, then the payload.
package content

import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo

interface ContentBuilder {
    fun setLinkUri(uri: Uri?)

    fun setExtras(extras: Bundle?)

    fun build(): ContentInfo
}
