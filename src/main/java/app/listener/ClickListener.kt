package app.listener

import android.view.View

/**
 * The click listener a binding sets on a view; it hands the view's source id to the binding.
 */
class ClickListener(val handler: ClickHandler, val sourceId: Int) : View.OnClickListener {
    override fun onClick(v: View?) = handler.onClick(sourceId)
}
