// Stand-in for Glide's ViewTarget.SizeDeterminer under its R8 name (its view, pending size
// callbacks, pre-draw listener and target-dimension rule), which the shared pre-draw listener reads.
package target

import android.view.View
import android.view.ViewTreeObserver

class ViewTarget(val view: View) {
    val sizeCallbacks: MutableList<Any> = ArrayList()
    var preDrawListener: ViewTreeObserver.OnPreDrawListener? = null

    fun getTargetDimension(viewSize: Int, paramSize: Int, paddingSize: Int): Int {
        val fromParams = paramSize - paddingSize
        if (fromParams > 0) return fromParams
        return maxOf(viewSize - paddingSize, 0)
    }
}
