// Stand-ins for appcompat's ListPopupWindow, AppCompatSpinner.SpinnerPopup and AppCompatSpinner.DropdownPopup
// (package-private): nothing is ever shown.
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

    fun show(textDirection: Int, textAlignment: Int)
}

class DropdownPopup(@JvmField val anchor: View) : ListPopupWindow(), SpinnerPopup {
    /** The anchor's visible part. */
    @JvmField
    val visibleRect = Rect()

    /** Measures the width of the content. */
    fun computeContentWidth() {}

    override fun isShowing(): Boolean = false

    override fun show(textDirection: Int, textAlignment: Int) {}
}
