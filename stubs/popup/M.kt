// Stand-in for appcompat's AppCompatSpinner (R8 name M): its drop-down popup is never shown.
package popup

import android.content.Context
import android.widget.Spinner

class M(context: Context) : Spinner(context) {
    @JvmField
    var h: SpinnerPopup = J_2(this)

    val internalPopup: SpinnerPopup
        get() = h
}
