// Stand-in for appcompat's CascadingMenuPopup (R8 name f_2; package-private) and its
// CascadingMenuInfo: no submenu is ever shown.
package app.layout

import android.view.View
import n.ListPopupWindow

class CascadingMenuInfo(@JvmField val a: ListPopupWindow)

class f_2 {
    /** The submenus being shown. */
    @JvmField
    val k = ArrayList<CascadingMenuInfo>()

    /** The view the menu was shown from. */
    @JvmField
    var r: View? = null

    /** Whether the menu is showing. */
    fun b(): Boolean = false

    fun dismiss() {}
}
