package app.databinding

import editview.BlurBackgroundView
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import com.torretix.magic.retouch.photoretouch.photoeditor.widget.sticker.StickerView

/**
 * Binding of layout_remove_background, the background editor's canvas: frameOne holds the
 * checkerboard (imageOne), the photo (imageTwo) and the brush (frameThree) under the touch layer
 * (frameTwo); cardView is the magnifier (imageThree, cursor divider); stickerView is step 2.
 */
abstract class StickerEditBinding(
    bindingComponent: Any?,
    root: View,
    @JvmField val cardView: CardView,
    @JvmField val containerLayout: ConstraintLayout,
    @JvmField val frameOne: FrameLayout,
    @JvmField val frameThree: FrameLayout,
    @JvmField val frameTwo: FrameLayout,
    @JvmField val imageOne: AppCompatImageView,
    @JvmField val imageThree: AppCompatImageView,
    @JvmField val imageTwo: AppCompatImageView,
    @JvmField val stickerView: StickerView,
    @JvmField val strokePreview: View,
    @JvmField val divider: View
) : ViewDataBinding(bindingComponent, root, 0) {
    @JvmField var removeBgView: BlurBackgroundView? = null

    val flMain get() = frameOne
    val cursorFrame get() = cardView
    val previewContainer get() = cardView
    val divider2 get() = strokePreview
    val deleteLayout get() = imageOne
    val deleteModeView get() = imageOne
    val restoreLayout get() = imageTwo
    val restoreModeView get() = imageTwo

    abstract fun setRemoveBgView(removeBgView: BlurBackgroundView?)
}
