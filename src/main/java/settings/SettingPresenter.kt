package settings

import android.content.Context
import androidx.databinding.ObservableBoolean
import app.dialog.SqlStatementHelper

/**
 * The settings screen's state: isRated hides the rate row once the user has rated.
 */
class SettingPresenter(context: Context, view: SettingView) : SqlStatementHelper(context, view) {
    lateinit var isRated: ObservableBoolean

    override fun setup() {}
}
