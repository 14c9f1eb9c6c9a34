package app.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.ViewDataBinding
import language.LanguageListScreen

/**
 * Binding of activity_language: the back arrow, the tick, the ad frame and its native ad box.
 */
abstract class PreviewBinding(
    bindingComponent: Any?,
    root: View,
    @JvmField val frameLayout: FrameLayout,
    @JvmField val ivBack: AppCompatImageView,
    @JvmField val ivConfirm: AppCompatImageView,
    @JvmField val navtiveLanguage: RelativeLayout,
) : ViewDataBinding(bindingComponent, root, 2) {
    /** Setting it rebinds the whole layout. */
    var viewModel: LanguageListScreen? = null
        @JvmName("assignViewModel")
        set(value) {
            field = value
            invalidateAll()
        }

    val secondImage: FrameLayout get() = frameLayout

    val imgSelected: AppCompatImageView get() = ivConfirm

    abstract fun setViewModel(viewModel: LanguageListScreen?)
}
