package app.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.ViewDataBinding
import app.listener.PermissionPresenter

/**
 * Binding of activity_permission: the native ad box and its frame, and the title button.
 */
abstract class TitleBarBinding(
    bindingComponent: Any?,
    root: View,
    @JvmField val backContainer: FrameLayout,
    @JvmField val rlNative: RelativeLayout,
    @JvmField val titleText: AppCompatTextView,
) : ViewDataBinding(bindingComponent, root, 1) {
    /** Setting it rebinds the whole layout. */
    var viewModel: PermissionPresenter? = null
        @JvmName("assignViewModel")
        set(value) {
            field = value
            invalidateAll()
        }

    abstract fun setViewModel(presenter: PermissionPresenter?)
}
