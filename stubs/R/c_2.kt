// Stand-ins for androidx.core's ContentInfoCompat internals of later releases (core 1.6.0 here lacks them):
// the API 31 calls R8 outlined (c_2), the builder interface (d_2) and ContentInfoCompat over a platform
// ContentInfo (g_2).
package R

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo

object c_2 {
    @JvmStatic
    fun l(clip: ClipData, source: Int): ContentInfo.Builder = ContentInfo.Builder(clip, source)

    @JvmStatic
    fun t(builder: ContentInfo.Builder, flags: Int) {
        builder.setFlags(flags)
    }

    @JvmStatic
    fun u(builder: ContentInfo.Builder, uri: Uri?) {
        builder.setLinkUri(uri)
    }

    @JvmStatic
    fun v(builder: ContentInfo.Builder, extras: Bundle?) {
        builder.setExtras(extras)
    }
}

interface d_2 {
    fun b(extras: Bundle?)

    fun build(): g_2

    fun e(uri: Uri?)

    fun g(flags: Int)
}

class g_2(@JvmField val compat: v6.c_2)
