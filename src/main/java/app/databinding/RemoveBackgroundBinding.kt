package app.databinding

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.torretix.magic.retouch.photoretouch.photoeditor.widget.seekbar.CustomSeekbar
import com.torretix.magic.retouch.photoretouch.photoeditor.widget.switchanim.CustomSwitch
import removebackground.BackgroundEditorViewModel

/**
 * Binding of activity_remove_background: the banner, the editing area with the photo shown while
 * the compare button is held, the step indicator, step 1's switch and brush slider, step 2's tabs,
 * cells and blur slider.
 */
abstract class RemoveBackgroundBinding(
    bindingComponent: Any?,
    root: View,
    @JvmField val adContainer: FrameLayout,
    @JvmField val ivPreview: AppCompatImageView,
    @JvmField val flDeleteRestore: FrameLayout,
    @JvmField val holdButton: AppCompatImageView,
    @JvmField val rvBackground: RecyclerView,
    @JvmField val rvTab: RecyclerView,
    @JvmField val sbBrushSize: CustomSeekbar,
    @JvmField val seekbarBlur: CustomSeekbar,
    @JvmField val viewIndicator: View,
    @JvmField val switchAdjust: CustomSwitch,
    @JvmField val seekbarSize: AppCompatTextView
) : ViewDataBinding(bindingComponent, root, 8) {
    @JvmField var viewModel: BackgroundEditorViewModel? = null

    val layoutRoot get() = root
    val layoutContainer get() = root
    val holdPreview get() = ivPreview
    val touchOverlay get() = holdButton
    val rcvBackground get() = rvBackground
    val rcvTabBackground get() = rvTab
    val rvColor get() = rvTab
    val sbOpacity get() = seekbarBlur
    val sbAlpha get() = seekbarBlur
    abstract val layoutEditTools: View

    abstract fun setViewModel(viewModel: BackgroundEditorViewModel?)
}
