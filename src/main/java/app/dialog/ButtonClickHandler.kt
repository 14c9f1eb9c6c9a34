package app.dialog

import android.view.View
import androidx.appcompat.app.AppCompatDialog
import com.google.android.material.snackbar.Snackbar
import listener.PermissionSheetListener

/**
 * A nonzero mode needs a Snackbar target and a View.OnClickListener. Mode 0 needs an AppCompatDialog
 * and a PermissionSheetListener; other types throw ClassCastException.
 */
class ButtonClickHandler(val target: Any, val mode: Int, val listener: Any) :
    View.OnClickListener {
    override fun onClick(v: View) {
        if (mode != 0) {
            val snackbar = target as Snackbar
            (listener as View.OnClickListener).onClick(v)
            // The wrapped listener runs before the bar is dismissed.
            snackbar.dismiss()

            return
        }
        val dialog = target as AppCompatDialog
        val adListener = listener as PermissionSheetListener
        dialog.cancel()
        adListener.check()
    }
}
