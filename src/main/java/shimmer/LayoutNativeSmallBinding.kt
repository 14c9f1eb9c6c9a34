package shimmer

import android.view.View
import androidx.viewbinding.ViewBinding
import com.facebook.shimmer.ShimmerFrameLayout

/**
 * View binding of layout_shimmer_native_small, the small placeholder shown while an ad loads.
 */
class LayoutNativeSmallBinding private constructor(private val rootView: ShimmerFrameLayout) : ViewBinding {
    override fun getRoot(): ShimmerFrameLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = LayoutNativeSmallBinding(view as ShimmerFrameLayout)
    }
}
