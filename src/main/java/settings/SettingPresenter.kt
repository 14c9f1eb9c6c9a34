package settings

import android.content.Context
import androidx.databinding.ObservableBoolean
import app.dialog.BaseViewModel

/**
 * The settings screen's state: isRated hides the rate row once the user has rated.
 */
class SettingPresenter(context: Context, view: SettingView) : BaseViewModel(context, view) {
    lateinit var isRated: ObservableBoolean

    override fun setup() {}
}
