/*
 * Wraps an already inflated view as a view binding with no child views.
 */
package app.include

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * View binding of the gallery's header include.
 */
class ContentIncludeBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * The wrapped view itself.
     */
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Looks up no children; it only wraps the view.
         */
        @JvmStatic
        fun bind(view: View): ContentIncludeBinding = ContentIncludeBinding(view)
    }
}
