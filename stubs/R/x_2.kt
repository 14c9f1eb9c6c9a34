// Stand-in for androidx.core's WindowInsetsControllerCompat.Impl30 (R8 name x_2; private): holds its view (d)
// and platform controller (f).
package R

import android.view.View
import android.view.WindowInsetsController

class x_2(view: View?, kind: Int) {
    @JvmField
    var d: View? = view

    @JvmField
    var f: WindowInsetsController? = null
}
