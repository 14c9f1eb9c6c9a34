package viewresult

import android.content.Context
import android.net.Uri
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.dialog.BaseActivity
import app.dialog.BaseViewModel

/**
 * The result screen's state: the saved picture's uri (the screen's intent data) and whether the
 * user went away to share it.
 */
class ViewResultPresenter(context: Context, view: ViewResultView) : BaseViewModel(context, view) {
    private val imageUri = ObservableField<Uri>(getActivity().intent.data)
    private val statusOutApp = ObservableBoolean(false)

    override fun setup() {}

    fun imageUri(): ObservableField<Uri> = imageUri

    fun statusOutApp(): ObservableBoolean = statusOutApp

    fun activity(): BaseActivity<*, *> = getActivity()
}
