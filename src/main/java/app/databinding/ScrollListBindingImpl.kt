/*
 * Binds a RecyclerView inside a title-bar layout to the adapter held in a PermissionPresenter's
 * mAdapter field. A new presenter sets bit 2, and a change to that field sets bit 1.
 * executeBindings takes and clears the bits under a lock, re-registers on mAdapter and hands the
 * adapter to the list. With no presenter or no field, the list gets a null adapter.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ObservableField
import androidx.recyclerview.widget.RecyclerView
import app.dialog.BaseAdapter
import app.listener.PermissionPresenter

/**
 * Slots 4 to 6 go to the parent, slot 0 is the root and slot 1 the list. Slots 2 and 3 are filled
 * by mapBindings but unused here.
 */
class ScrollListBindingImpl private constructor(
    view: View,
    bindings: Array<Any?>
) : TitleBarBinding(
    null,
    view,
    bindings[5] as FrameLayout,
    bindings[4] as RelativeLayout,
    bindings[6] as AppCompatTextView
) {
    /**
     * Bit 1 marks an adapter field change, bit 2 a new view model and bit 4 the initial bind from
     * invalidateAll(). The value starts as -1 until invalidateAll() runs in init.
     */
    var mDirtyFlags = -1L
    /**
     * The list is kept as a field here because the parent constructor does not receive it.
     */
    val rvList: RecyclerView

    init {
        (bindings[0] as ConstraintLayout).tag = null
        rvList = bindings[1] as RecyclerView
        rvList.tag = null
        setRootTag(view)
        invalidateAll()
    }

    companion object {
        @JvmField
        val sViewIdIndices =  SparseIntArray().apply {
            // Maps view ids to slots 2 to 6. mapBindings is asked for 7 slots, so index 6 must stay in
            // range.
            put(2131362697,2)
            put(2131362547, 3)
            put(2131362525, 4)
            put(2131362223, 5)
            put(2131362706, 6)

        }
    }

    constructor(view: View) : this(
        view,
        mapBindings(null,
            view,
            7,
            null,
            sViewIdIndices
        ))

    /**
     * Any of bits 1, 2 or 4 causes the adapter to be re-read and set again.
     */
    override fun executeBindings() {
        val dirtyFlags: Long
        var baseAdapter: BaseAdapter?
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val presenter = viewModel
        // The adapter stays null when the presenter or its field is null, which clears the list's
        // adapter.
        baseAdapter = null
        if (dirtyFlags and 7L != 0L) {
            var observable: ObservableField<*>? = null
            if (presenter != null) {
                observable = presenter.mAdapter
            }
            // Local id 0 here is the same id that onFieldChange() dispatches to onFieldChangeAdapter.
            updateRegistration(0,observable)
            if(observable != null){
                // A field holding null also ends in a null adapter.
                baseAdapter = observable.get() as BaseAdapter?
            }
        }
        if (0L != dirtyFlags and 7L) {
            rvList.setAdapter(baseAdapter)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    /**
     * Overwrites pending bits with 4, which already forces a full rebind.
     */
    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 4L }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onFieldChangeAdapter(observable as ObservableField<*>?, fieldId)
            }
        }
        return false
    }

    /**
     * Only the whole-object notification, field id 0, marks the adapter dirty; other ids return
     * false, so no rebind follows.
     */
    private fun onFieldChangeAdapter(observable: ObservableField<*>?, fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1L
        }
        return true
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (5 == variableId){
            setViewModel(variable as PermissionPresenter?)
            return true
        }
        return false
    }

    /**
     * Bit 2 makes the next pass register on the new presenter's mAdapter and drop the old one.
     */
    override fun setViewModel(presenter: PermissionPresenter?) {
        viewModel = presenter
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 2L
        }
        notifyPropertyChanged(5)
        requestRebind()
    }
}
