// Stand-ins for androidx.core's ContentInfoCompat internals of later releases (core 1.6.0 here lacks them):
// the API 31 calls R8 outlined (ContentInfoApi31: l builds, t, u and v set the flags, link uri and extras),
// the builder interface (ContentInfoBuilderCompat: b, e and g set the extras, link uri and flags) and
// ContentInfoCompat over a platform ContentInfo (ContentInfoCompat31).
package compat

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo

object ContentInfoApi31 {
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

interface ContentInfoBuilderCompat {
    fun b(extras: Bundle?)

    fun build(): ContentInfoCompat31

    fun e(uri: Uri?)

    fun g(flags: Int)
}

class ContentInfoCompat31(@JvmField val compat: Compat31Impl)
