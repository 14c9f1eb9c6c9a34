/*
 * Wraps the shimmer placeholder layout, whose root must be a ShimmerFrameLayout because inflate
 * casts it. kind is stored, and nothing in this class reads it.
 */
package databinding

import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.facebook.shimmer.ShimmerFrameLayout
import com.torretix.magic.retouch.photoretouch.photoeditor.R

/**
 * View binding of layout_shimmer_native, the placeholder shown while a native ad loads.
 */
class ShimmerNativeAdBinding(private val rootView: ShimmerFrameLayout, val kind: Int) : ViewBinding {
    override fun getRoot(): ShimmerFrameLayout = rootView

    companion object {
        /**
         * Inflated with no parent, so the caller attaches the returned root.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            ShimmerNativeAdBinding(inflater.inflate(R.layout.layout_shimmer_native, null, false) as ShimmerFrameLayout, 0)
    }
}
