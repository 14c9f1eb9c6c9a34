// Stand-in for appcompat's StandardMenuPopup (package-private): it is never shown.
package app.layout

import android.view.View
import popup.ListPopupWindow

class StandardMenuPopup {
    @JvmField
    val popup = ListPopupWindow()

    /** The view the menu was shown from. */
    @JvmField
    var shownAnchorView: View? = null

    fun isShowing(): Boolean = false

    fun dismiss() {}
}
