package app.ads

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * The placeholder shown in a native ad slot until an ad fills it.
 */
class AdPlaceholderBinding private constructor(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): AdPlaceholderBinding = AdPlaceholderBinding(view)
    }
}
