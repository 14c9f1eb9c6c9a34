package touch

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.crop.CropImageActivity

/**
 * Records the crop state once a drag of the crop frame ends; the frame handles the touch itself.
 */
class OverlayTouchListener(val activity: CropImageActivity, val kind: Int) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            view.post { activity.addHistoryState() }
        }
        return false
    }
}
