/*
 * Binds the sticker editing layout. The constructor passes its views up to StickerEditBinding, and
 * one dirty-flag word records whether a rebind is pending. Binding does nothing beyond clearing
 * that word: no variable or observed field is accepted, and the only setter stores its view
 * without scheduling a rebind.
 */
package app.databinding

import editview.BlurBackgroundView
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.torretix.magic.retouch.photoretouch.photoeditor.R
import com.torretix.magic.retouch.photoretouch.photoeditor.widget.sticker.StickerView

class StickerEditBindingImpl(
    bindingComponent: Any?, root: View, cardView: CardView, containerLayout: ConstraintLayout,
    frameOne: FrameLayout, frameThree: FrameLayout, frameTwo: FrameLayout, imageOne: AppCompatImageView,
    imageThree: AppCompatImageView, imageTwo: AppCompatImageView, stickerView: StickerView,
    strokePreview: View, divider: View
) : StickerEditBinding(
    bindingComponent, root, cardView, containerLayout, frameOne, frameThree, frameTwo, imageOne, imageThree,
    imageTwo, stickerView, strokePreview, divider
) {
    /**
     * Filled once, when the companion is initialised, with eight view ids.
     */
    companion object {
        @JvmField
        val sViewIdMap = SparseIntArray().apply {
            put(R.id.stroke_preview, 3)
            put(R.id.card_magnifier, 4)
            put(R.id.frame_touch, 5)
            put(R.id.image_photo, 6)
            put(R.id.cursor_divider, 7)
            put(R.id.frame_brush, 8)
            put(R.id.image_checker, 9)
            put(R.id.image_magnifier, 10)
        }
    }

    /**
     * Starting at -1 makes hasPendingBindings true until the first executeBindings.
     */
    @JvmField var mDirtyFlags: Long = -1L

    override fun setRemoveBgView(removeBgView: BlurBackgroundView?) {
        // Only stores the view; invalidateAll is not called, so no rebind follows.
        this.removeBgView = removeBgView
    }

    /**
     * Every variable id is rejected.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun executeBindings() {
        // Clearing the flags under the lock is the whole binding pass.
        synchronized(this) { mDirtyFlags = 0L }
    }

    /**
     * The same lock as the writers, so a check never sees a half-done update.
     */
    override fun hasPendingBindings(): Boolean = synchronized(this) { mDirtyFlags != 0L }

    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 1L }
        // Asks for a rebind after marking dirty, so executeBindings later clears the flag.
        requestRebind()
    }

    /**
     * Changes of observed fields never trigger a rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
}
