package app.dialog

import android.view.View
import app.host.CompatDialog
import callbacks.CancelCallback
import notice.NoticeBar

/**
 * A nonzero mode needs a NoticeBar target and a View.OnClickListener. Mode 0 needs a CompatDialog
 * and a CancelCallback; other types throw ClassCastException.
 */
class ButtonClickHandler(val target: Any, val mode: Int, val listener: Any) :
    View.OnClickListener {
    override fun onClick(v: View) {
        if (mode != 0) {
            val instance = target as NoticeBar
            (listener as View.OnClickListener).onClick(v)
            // The wrapped listener runs before the bar is dismissed.
            instance.dismissWithEvent(1)

            return
        }
        val dialog = target as CompatDialog
        val adsConsentUtility = listener as CancelCallback
        dialog.cancel()
        adsConsentUtility.check()
    }
}
