// Stand-in for appcompat's StandardMenuPopup (R8 name C_2; package-private): it is never shown.
package app.layout

import android.view.View
import n.ListPopupWindow

class C_2 {
    /** The popup window. */
    @JvmField
    val k = ListPopupWindow()

    /** The view the menu was shown from. */
    @JvmField
    var p: View? = null

    /** Whether the menu is showing. */
    fun b(): Boolean = false

    fun dismiss() {}
}
