// Stand-in for androidx.core's ContentInfoCompat.Compat31Impl (not in core 1.6.0): wraps a platform
// ContentInfo.
package compat

import android.view.ContentInfo

class Compat31Impl(@JvmField val contentInfo: ContentInfo)
