package app.runner

import androidx.recyclerview.widget.RecyclerView
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.crop.CropImageActivity

/**
 * Scrolls a list to position through its layout manager (centred by CenterLayoutManager).
 */
class PositionRunnable(
    private val recyclerView: RecyclerView,
    private val activity: CropImageActivity,
    private val position: Int,
    private val kind: Int
) : Runnable {
    override fun run() {
        recyclerView.smoothScrollToPosition(position)
    }
}
