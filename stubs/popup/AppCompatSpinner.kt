// Stand-in for appcompat's AppCompatSpinner: its drop-down popup is never shown.
package popup

import android.content.Context
import android.widget.Spinner

class AppCompatSpinner(context: Context) : Spinner(context) {
    @JvmField
    var popup: SpinnerPopup = DropdownPopup(this)

    val internalPopup: SpinnerPopup
        get() = popup
}
