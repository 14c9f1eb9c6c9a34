package history

import com.torretix.magic.retouch.photoretouch.photoeditor.screen.removebackground.RemoveBackgroundActivity
import removebackground.BackgroundEditorViewModel

/**
 * Told which kind of step-2 change lost its first entry by an undo, and puts that kind back as it
 * was before any change: no background, the stickers' first places (the current background
 * centred again), no blur.
 */
class HistoryRootListener(private val viewModel: BackgroundEditorViewModel, kind: Int) {
    fun setState(background: Boolean, backgroundMatrix: Boolean, imageMatrix: Boolean, blur: Boolean) {
        val activity = viewModel.activityHost as RemoveBackgroundActivity
        if (background) activity.removeBgView.clearBackground()
        if (backgroundMatrix) activity.removeBgView.binding.stickerView.run { place(0); invalidate() }
        if (imageMatrix) viewModel.cutoutMatrix?.let { activity.removeBgView.setStickerMatrix(it, 1) }
        if (blur) activity.binding.sbAlpha.setProgressAtX(0)
    }
}
