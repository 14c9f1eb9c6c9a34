// Stand-ins for appcompat's ListPopupWindow, AppCompatSpinner.SpinnerPopup and AppCompatSpinner.DropdownPopup
// (R8 name J_2; package-private): nothing is ever shown.
package popup

import android.graphics.Rect
import android.view.View

open class ListPopupWindow {
    @JvmField
    var modal = false

    open fun isShowing(): Boolean = false

    open fun show() {}

    open fun dismiss() {}
}

interface SpinnerPopup {
    fun isShowing(): Boolean

    fun l(textDirection: Int, textAlignment: Int)
}

class J_2(@JvmField val J: View) : ListPopupWindow(), SpinnerPopup {
    /** The anchor's visible part. */
    @JvmField
    val H = Rect()

    /** Measures the width of the content. */
    fun r() {}

    override fun isShowing(): Boolean = false

    override fun l(textDirection: Int, textAlignment: Int) {}
}
