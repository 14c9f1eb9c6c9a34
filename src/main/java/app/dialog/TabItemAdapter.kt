/*
 * Adds single-row replacement to the shared adapter for the tab list.
 */
package app.dialog

import android.content.Context
import app.gallery.ItemTabBackground

/** The background editor's tab row. */
class TabItemAdapter(context: Context, list: List<ItemTabBackground>, layoutId: Int) :
    BaseAdapter(context, list, layoutId) {
    fun updateItem(position: Int, item: ItemTabBackground) {
        // Writes into the list shared with the caller, then redraws just that row.
        items!![position] = item
        notifyItemChanged(position)
    }
}
