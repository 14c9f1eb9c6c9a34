// Stand-in for appcompat's StandardMenuPopup (R8 name C_2; package-private): it is never shown.
package app.layout

import android.view.View
import popup.ListPopupWindow

class C_2 {
    @JvmField
    val popup = ListPopupWindow()

    /** The view the menu was shown from. */
    @JvmField
    var p: View? = null

    fun isShowing(): Boolean = false

    fun dismiss() {}
}
