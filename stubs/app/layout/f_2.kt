// Stand-in for appcompat's CascadingMenuPopup (R8 name f_2; package-private) and its
// CascadingMenuInfo: no submenu is ever shown.
package app.layout

import android.view.View
import popup.ListPopupWindow

class CascadingMenuInfo(@JvmField val window: ListPopupWindow)

class f_2 {
    @JvmField
    val showingMenus = ArrayList<CascadingMenuInfo>()

    /** The view the menu was shown from. */
    @JvmField
    var r: View? = null

    fun isShowing(): Boolean = false

    fun dismiss() {}
}
