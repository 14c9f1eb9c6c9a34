/*
 * Makes the upload cell tappable and forwards each tap to an ItemViewModel's onItemClick.
 * setVariable stores the model under id 9 without requesting a rebind, because onClick reads it
 * only when the cell is tapped.
 */
package app.databinding

import android.view.View
import androidx.databinding.ViewDataBinding
import app.dialog.ItemViewModel
import app.listener.ClickHandler
import app.listener.ClickListener

/** Binding of item_upload, the cell shown by an empty background list: a click on it picks a photo. */
class ItemContainerBinding(view: View) : ViewDataBinding(null, view, 0), ClickHandler {
    private var action: ItemViewModel? = null
    private var dirtyFlags = -1L

    init {
        view.tag = null
        setRootTag(view)
        invalidateAll()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId != 9) return false
        action = variable as ItemViewModel?
        return true
    }

    override fun executeBindings() {
        var flags: Long
        synchronized(this) {
            flags = dirtyFlags
            dirtyFlags = 0L
        }
        // Any pending flag, which here only invalidateAll sets, attaches a new listener with id 1;
        // onClick does not look at the id.
        if (flags != 0L) root.setOnClickListener(ClickListener(this, 1))
    }

    override fun onClick(sourceId: Int) {
        // Taps that come before an action is set do nothing.
        action?.onItemClick()
    }

    override fun hasPendingBindings(): Boolean = synchronized(this) { dirtyFlags != 0L }

    override fun invalidateAll() {
        synchronized(this) { dirtyFlags = 1L }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
}
