// Stand-in for androidx.core's ContentInfoCompat.Compat31Impl (R8 name c_2; not in core 1.6.0): wraps a
// platform ContentInfo.
package v6

import android.view.ContentInfo

class c_2(@JvmField val contentInfo: ContentInfo)
