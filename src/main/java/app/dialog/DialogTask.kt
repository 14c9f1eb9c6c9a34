/*
 * Runnable that works on the activity's dialog field: a nonzero mode shows a CustomDialog,
 * replacing one that is showing, and mode 0 dismisses a showing dialog and then hides the
 * navigation bar. Exceptions from the dialog calls are printed and swallowed.
 */
package app.dialog

import android.os.Build
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import com.torretix.magic.retouch.photoretouch.photoeditor.R
import ui.dialogs.CustomDialog

class DialogTask(val activity: BaseActivity<*, *>, val mode: Int) : Runnable {
    override fun run() {
        if (mode != 0) {
            try {
                // A showing dialog is dismissed and dropped so a fresh CustomDialog is built; one
                // that exists but is not showing is reused.
                if (activity.dialog != null && activity.dialog!!.isShowing) {
                    activity.dialog!!.dismiss()
                    activity.dialog = null
                }
                if (activity.dialog == null) {
                    activity.dialog = CustomDialog(activity, R.style.dialog)
                }
                activity.dialog!!.show()
            } catch (ex: java.lang.Exception) {
                ex.printStackTrace()
            }

            return
        }
        try {
            // Nothing to restore when no dialog is showing.
            if (activity.dialog == null || !activity.dialog!!.isShowing) {
                return
            }
            activity.dialog!!.dismiss()
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
        // Reached only when a dialog was showing, even if dismiss threw. API 30 and later use
        // WindowInsetsController; older versions set immersive sticky flags so the bar hides again
        // after a swipe.
        if (Build.VERSION.SDK_INT >= 30) {
            val controller: WindowInsetsController? = activity.window.insetsController
            if (controller != null) {
                controller.hide(WindowInsets.Type.navigationBars());
            }
        } else {
            activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
    }

}
