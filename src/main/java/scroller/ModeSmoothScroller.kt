package scroller

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * Mode 0 scrolls the target item to the centre of the list; mode 1 scrolls at a higher speed.
 */
class ModeSmoothScroller(context: Context, private val mode: Int) : LinearSmoothScroller(context) {

    override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
        if (mode != 0) return super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference)
        return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2)
    }

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        if (mode != 1) return super.calculateSpeedPerPixel(displayMetrics)
        return 5f / displayMetrics.densityDpi
    }
}
