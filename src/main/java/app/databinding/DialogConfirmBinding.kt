/*
 * Builds the confirm dialog's binding from the four views mapBindings finds, with index 0 the
 * root. The button gets a ClickListener made with this binding and id 1, and onClick calls the
 * fragment's onLetGo, doing nothing before setFragment. invalidateAll sets bit 2 so
 * executeBindings attaches that listener, while bit 1 from setFragment only triggers a rebind.
 */
package app.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import app.listener.ClickHandler
import app.listener.ClickListener
import ui.dialogs.MessageDialogFragment

/**
 * Binds dialog_confirm: the title, the content and the "let go" button that runs the fragment's
 * action.
 */
class DialogConfirmBinding private constructor(root: View, bindings: Array<Any?>) :
    ViewDataBinding(null, root, 0), ClickHandler {
    val tvTitle = bindings[1] as TextView
    val tvContent = bindings[2] as TextView
    val btnLetGo = bindings[3] as TextView
    private var fragment: MessageDialogFragment? = null
    private val mCallback1 = ClickListener(this, 1)
    private var mDirtyFlags = -1L

    init {
        (bindings[0] as View).tag = null
        tvTitle.tag = null
        tvContent.tag = null
        btnLetGo.tag = null
        setRootTag(root)
        // Runs after the -1 start value is assigned, so the flags become exactly 2 before the
        // first pass.
        invalidateAll()
    }

    constructor(root: View) : this(root, mapBindings(null, root, 4, null, null))

    fun setFragment(fragment: MessageDialogFragment?) {
        this.fragment = fragment
        synchronized(this) { mDirtyFlags = mDirtyFlags or 1L }
        requestRebind()
    }

    override fun onClick(sourceId: Int) {
        fragment?.onLetGo()
    }

    override fun executeBindings() {
        val dirty = synchronized(this) { mDirtyFlags.also { mDirtyFlags = 0 } }
        // Bit 1 alone attaches nothing; the listener from the first pass keeps reading the current
        // fragment.
        if (dirty and 2L != 0L) btnLetGo.setOnClickListener(mCallback1)
    }

    override fun hasPendingBindings(): Boolean = synchronized(this) { mDirtyFlags != 0L }

    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 2L }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun setVariable(variableId: Int, value: Any?): Boolean = false
}
