/*
 * Wires Help's guide page to a HelpPresenter. Two ClickListeners report ids 1 and 2 from the guide
 * entries. onClick reads the presenter at tap time, so replacing the presenter does not require
 * rewiring the listeners. Dirty bit 2, set by invalidateAll, attaches the listeners; bit 1 marks a
 * new presenter, and no binding step reads it.
 */
package app.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.databinding.ViewDataBinding
import app.help.HelpPresenter
import app.listener.ClickHandler
import app.listener.ClickListener

/**
 * Binds fragment_describe, Help's guide page: the guide entries (1 remove object, 2 remove
 * background) open their videos through the presenter; the rate banner and the native ad slot.
 */
class FragmentDescribeBinding private constructor(root: View, bindings: Array<Any?>) :
    ViewDataBinding(null, root, 0), ClickHandler {
    /**
     * The banner gets its own LayoutBannerBinding over bindings[1], which finds its views by id
     * instead of through this binding's slots.
     */
    val layoutBanner: LayoutBannerBinding = LayoutBannerBinding.bind(bindings[1] as View)
    val guideRemoveObject = bindings[2] as View
    val guideRemoveBackground = bindings[3] as View
    val rlNative = bindings[4] as RelativeLayout
    val frNativeAds = bindings[5] as FrameLayout
    val adContainer: FrameLayout get() = frNativeAds
    private var presenter: HelpPresenter? = null
    private val mCallback1 = ClickListener(this, 1)
    private val mCallback2 = ClickListener(this, 2)
    private var mDirtyFlags = -1L

    init {
        // Clears the layout tag of each mapped view, root at index 0 included, once mapBindings
        // has read them.
        bindings.forEach { (it as View).tag = null }
        setRootTag(root)
        invalidateAll()
    }

    constructor(root: View) : this(root, mapBindings(null, root, 6, null, null))

    fun setPresenter(presenter: HelpPresenter?) {
        this.presenter = presenter
        synchronized(this) { mDirtyFlags = mDirtyFlags or 1L }
        // Announces the new presenter under id 9, the same id that setVariable accepts.
        notifyPropertyChanged(9)
        requestRebind()
    }

    override fun onClick(sourceId: Int) {
        // Id 1 passes true (remove object) and id 2 passes false (remove background); a null
        // presenter ignores the tap.
        presenter?.openGuide(sourceId == 1)
    }

    override fun executeBindings() {
        val dirty = synchronized(this) { mDirtyFlags.also { mDirtyFlags = 0 } }
        if (dirty and 2L != 0L) {
            guideRemoveObject.setOnClickListener(mCallback1)
            guideRemoveBackground.setOnClickListener(mCallback2)
        }
    }

    override fun hasPendingBindings(): Boolean = synchronized(this) { mDirtyFlags != 0L }

    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 2L }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        // Any other id is reported as unhandled and leaves the presenter unchanged.
        if (variableId != 9) return false
        setPresenter(value as HelpPresenter?)
        return true
    }
}
