/*
 * Connects the rating dialog's views to a RateDialogFragment. Seven ClickListeners send ids 1 to 7
 * back to onClick, which turns 1 to 5 into a star rating and 6 and 7 into submit and dismiss.
 * executeBindings subscribes to the fragment's pointRate. Each rating change then returns through
 * onFieldChange as dirty bit 1 and repaints the stars. Bit 4, set by invalidateAll, is the only
 * bit that executeBindings checks, and it is what attaches the click listeners.
 */
package app.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ObservableInt
import androidx.databinding.ViewDataBinding
import app.listener.ClickHandler
import app.listener.ClickListener
import com.torretix.magic.retouch.photoretouch.photoeditor.R
import ui.dialogs.RateDialogFragment

/**
 * Binds dialog_rating: five stars (binding_1..5) that set the fragment's pointRate and show it,
 * the rate button (binding_6) that submits it and the later button (binding_7) that closes.
 */
class DialogRatingBinding private constructor(root: View, bindings: Array<Any?>) :
    ViewDataBinding(null, root, 1), ClickHandler {
    /**
     * Index 0 of bindings is the root, and indexes 1 to 5 are the stars in order, so the star the
     * user sees as number n is stars[n-1].
     */
    val stars: List<ImageView> = (1..5).map { bindings[it] as ImageView }
    val btnRate = bindings[6] as TextView
    val btnLater = bindings[7] as TextView
    private var fragment: RateDialogFragment? = null
    /**
     * callbacks[i] reports id i+1, which lets executeBindings give the stars callbacks 0 to 4 and
     * the two buttons callbacks 5 and 6.
     */
    private val callbacks = (1..7).map { ClickListener(this, it) }
    private var mDirtyFlags = -1L

    init {
        (bindings[0] as View).tag = null
        stars.forEach { it.tag = null }
        btnRate.tag = null
        btnLater.tag = null
        setRootTag(root)
        invalidateAll()
    }

    constructor(root: View) : this(root, mapBindings(null, root, 8, null, null))

    fun setFragment(fragment: RateDialogFragment?) {
        this.fragment = fragment
        synchronized(this) { mDirtyFlags = mDirtyFlags or 2L }
        requestRebind()
    }

    override fun onClick(sourceId: Int) {
        // Clicks that arrive before setFragment, or after the fragment is set to null, do nothing.
        val fragment = fragment ?: return
        when (sourceId) {
            6 -> fragment.submit()
            7 -> fragment.dismiss()
            else -> fragment.setPointRate(sourceId)
        }
    }

    override fun executeBindings() {
        val dirty = synchronized(this) { mDirtyFlags.also { mDirtyFlags = 0 } }
        val pointRate: ObservableInt? = fragment?.pointRate
        // Registering pointRate as local field 0 routes its later changes into onFieldChange,
        // which requests the rebind.
        updateRegistration(0, pointRate)
        if (dirty and 4L != 0L) {
            stars.forEachIndexed { index, star -> star.setOnClickListener(callbacks[index]) }
            btnRate.setOnClickListener(callbacks[5])
            btnLater.setOnClickListener(callbacks[6])
        }
        // Example: with pointRate 3, stars 0 to 2 show ic_rate_star_on and stars 3 and 4 show
        // ic_rate_star_off. With no fragment, the rate falls back to 0, so all five stars are off.
        val rate = pointRate?.get() ?: 0
        stars.forEachIndexed { index, star ->
            star.setImageResource(if (index < rate) R.drawable.ic_rate_star_on else R.drawable.ic_rate_star_off)
        }
    }

    override fun hasPendingBindings(): Boolean = synchronized(this) { mDirtyFlags != 0L }

    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 4L }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        // Only pointRate is registered, so no other local field can be the source of a change.
        if (localFieldId != 0) return false
        synchronized(this) { mDirtyFlags = mDirtyFlags or 1L }
        return true
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean = false
}
