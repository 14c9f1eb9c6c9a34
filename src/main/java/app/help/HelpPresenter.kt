package app.help

import android.content.Context
import app.dialog.BaseViewModel

/**
 * A help page's clicks: each guide entry opens its video, true for remove object and false for
 * remove background.
 */
class HelpPresenter(context: Context, view: HelpView) : BaseViewModel(context, view) {
    override fun setup() {}

    fun openGuide(removeObject: Boolean) {
        if (allowClick()) (execute as HelpView).openPlayMedia(removeObject)
    }
}
