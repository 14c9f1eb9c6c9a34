// Stand-in for androidx.core's WindowInsetsControllerCompat.Impl20 (private): holds its view.
package compat

import android.view.View

class WindowInsetsControllerImpl20(@JvmField val view: View, kind: Int)
