// Stand-in for androidx.core's WindowInsetsControllerCompat.Impl20 (R8 name j_2; private): holds its view.
package A3

import android.view.View

class j_2(@JvmField val view: View, kind: Int)
