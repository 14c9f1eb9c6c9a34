package ui.dialogs

import android.app.Dialog
import android.content.Context
import com.torretix.magic.retouch.photoretouch.photoeditor.R

/**
 * The loading dialog a screen shows while it works.
 */
class CustomDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    init {
        setContentView(R.layout.dialog_loading)
        setCancelable(false)
    }
}
