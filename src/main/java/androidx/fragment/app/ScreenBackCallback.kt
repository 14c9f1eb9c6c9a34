package androidx.fragment.app

import androidx.activity.OnBackPressedCallback
import app.databinding.RemoveBackgroundPanelBindingImpl
import app.dialog.BaseActivity
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.removebackground.RemoveBackgroundActivity

/**
 * System back on a screen: kind 5, the background editor, steps back from its second step first;
 * every other screen (1 gallery, 2 help, 3 home, 4 remove, 6 settings) closes.
 */
class ScreenBackCallback(val activity: BaseActivity<*, *>, val kind: Int) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        if (kind == 5 && (activity as RemoveBackgroundActivity).viewModel.step.get() == 1) {
            (activity.binding as RemoveBackgroundPanelBindingImpl).btnBack.performClick()
        } else {
            activity.finish()
        }
    }
}
