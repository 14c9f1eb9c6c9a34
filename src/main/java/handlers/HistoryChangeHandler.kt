package handlers

import com.torretix.magic.retouch.photoretouch.photoeditor.screen.crop.CropImageActivity

/**
 * Shows on the crop screen whether its history can step back or forward.
 */
class HistoryChangeHandler(val activity: CropImageActivity, val kind: Int) {
    fun update() {
        val history = activity.editHistory
        activity.getCropFrame().canUndo.set(history.currentIndex > 0)
        activity.getCropFrame().canRedo.set(history.hasNext())
    }
}
