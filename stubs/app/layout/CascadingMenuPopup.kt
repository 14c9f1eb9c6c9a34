// Stand-in for appcompat's CascadingMenuPopup (package-private) and its CascadingMenuInfo: no submenu
// is ever shown.
package app.layout

import android.view.View
import popup.ListPopupWindow

class CascadingMenuInfo(@JvmField val window: ListPopupWindow)

class CascadingMenuPopup {
    @JvmField
    val showingMenus = ArrayList<CascadingMenuInfo>()

    /** The view the menu was shown from. */
    @JvmField
    var shownAnchorView: View? = null

    fun isShowing(): Boolean = false

    fun dismiss() {}
}
