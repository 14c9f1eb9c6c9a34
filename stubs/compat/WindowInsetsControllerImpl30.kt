// Stand-in for androidx.core's WindowInsetsControllerCompat.Impl30 (private): holds its view (d) and platform
// controller (f), under their R8 names.
package compat

import android.view.View
import android.view.WindowInsetsController

class WindowInsetsControllerImpl30(view: View?, kind: Int) {
    @JvmField
    var d: View? = view

    @JvmField
    var f: WindowInsetsController? = null
}
