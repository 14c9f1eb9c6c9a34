package app.shimmer

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * View binding of one placeholder cell of the gallery's loading shimmer.
 */
class ShimmerItemBinding private constructor(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): ShimmerItemBinding = ShimmerItemBinding(view)
    }
}
