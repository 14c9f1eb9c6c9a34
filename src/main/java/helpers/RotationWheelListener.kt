package helpers

import com.torretix.magic.retouch.photoretouch.photoeditor.screen.crop.CropImageActivity
import com.yalantis.ucrop.view.widget.HorizontalProgressWheelView

/**
 * The crop screen's rotation wheel: dragging it turns the photo, letting go fits the photo to the
 * frame again and records the state.
 */
class RotationWheelListener(val activity: CropImageActivity, val kind: Int) : HorizontalProgressWheelView.ScrollingListener {
    override fun onScrollStart() {
        activity.mGestureCropImageView.cancelAllAnimations()
    }

    override fun onScroll(delta: Float, totalDistance: Float) {
        activity.mGestureCropImageView.postRotate(delta / 42)
    }

    override fun onScrollEnd() {
        activity.mGestureCropImageView.setImageToWrapCropBounds(false)
        activity.addHistoryState()
    }
}
