/*
 * Builds the binding from the seven views mapBindings finds, with index 0 the root, and keeps two
 * observable slots for the presenter's title and description. Setting the presenter or changing a
 * field marks a bit and requests a rebind. executeBindings then takes and clears the bits under
 * the lock, re-registers both fields, attaches the click listeners on the first pass only and
 * copies both texts.
 */
package app.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.ObservableField
import app.listener.ClickHandler
import app.listener.ClickListener
import com.google.android.exoplayer2.ui.StyledPlayerView
import media.PlayMediaPresenter

/**
 * Binds activity_play_media: back (1) and "try it" (2) reach the presenter; the title and the
 * description follow its fields. Dirty bits: 1 title, 2 description, 4 view model, 8 initial bind.
 */
class ActivityPlayMediaBinding2 private constructor(root: View, bindings: Array<Any?>) :
    ActivityPlayMediaBinding(null, root, 2, bindings[6] as FrameLayout, bindings[3] as StyledPlayerView), ClickHandler {
    val btnBack = bindings[1] as View
    val tvTitle = bindings[2] as TextView
    val tvDescription = bindings[4] as TextView
    val btnTryIt = bindings[5] as View
    private val mCallback1 = ClickListener(this, 1)
    private val mCallback2 = ClickListener(this, 2)
    private var mDirtyFlags = -1L

    init {
        // Runs after the property initializers, so invalidateAll replaces the -1 start value with
        // 8 and the first pass attaches the listeners.
        bindings.forEach { (it as View).tag = null }
        setRootTag(root)
        invalidateAll()
    }

    constructor(root: View) : this(root, mapBindings(null, root, 7, null, null))

    override fun onClick(sourceId: Int) {
        // A click before a presenter is set is dropped, and any id other than 1 counts as try it.
        val viewModel = viewModel ?: return
        if (sourceId == 1) viewModel.onBack() else viewModel.onTryIt()
    }

    override fun executeBindings() {
        val dirty = synchronized(this) { mDirtyFlags.also { mDirtyFlags = 0 } }
        val title: ObservableField<String>? = viewModel?.title
        val description: ObservableField<String>? = viewModel?.description
        // Ties title to local field 0 and description to local field 1, so their changes reach
        // onFieldChange.
        updateRegistration(0, title)
        updateRegistration(1, description)
        if (dirty and 8L != 0L) {
            btnBack.setOnClickListener(mCallback1)
            btnTryIt.setOnClickListener(mCallback2)
        }
        // Both texts are copied on every pass, whatever bits are set.
        tvTitle.text = title?.get()
        tvDescription.text = description?.get()
    }

    override fun hasPendingBindings(): Boolean = synchronized(this) { mDirtyFlags != 0L }

    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 8L }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        // Field 0 sets bit 1 and field 1 sets bit 2.
        synchronized(this) { mDirtyFlags = mDirtyFlags or (1L shl localFieldId) }
        return true
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        // Only variable id 5, the presenter, is accepted.
        if (variableId != 5) return false
        setViewModel(value as PlayMediaPresenter?)
        return true
    }

    override fun setViewModel(viewModel: PlayMediaPresenter?) {
        this.viewModel = viewModel
        synchronized(this) { mDirtyFlags = mDirtyFlags or 4L }
        notifyPropertyChanged(5)
        requestRebind()
    }
}
