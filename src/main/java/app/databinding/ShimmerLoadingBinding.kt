package app.databinding

import android.animation.ValueAnimator
import android.view.View
import android.widget.LinearLayout

import com.facebook.shimmer.ShimmerFrameLayout

import androidx.databinding.Observable
import androidx.databinding.ViewDataBinding
import app.shimmer.ShimmerItemBinding

class ShimmerLoadingBinding private constructor(view: View, objects: Array<Any?>) :
    ViewDataBinding(null, view, 0) {
    /**
     * Gets the loading.
     *
     * @return the loading
     */
    var isLoading = false
        private set
    /**
     * Dirty bits are 0x1 loading and 0x4 full rebind. executeBindings acts on either one (mask
     * 0x5).
     */
    private var mDirtyFlags = -1L
    private val shimmerLayout: ShimmerFrameLayout

    /**
     * There are 12 slots. Slot 1 is the shimmer frame, slots 0 and 2 are LinearLayouts, and slots
     * 3 to 11 are optional item includes.
     */
    constructor(view: View) : this(view, mapBindings(null, view, 12, null, null))

    override fun invalidateAll() {
        synchronized(this) {
            // A full rebind reapplies the current isLoading. The first pass from init runs with
            // isLoading false, so it shows the shimmer and starts it.
            mDirtyFlags = 4L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        // 7 is the loading flag, 8 the shimmer stop value
        if (7 == variableId) {
            // A null or non-Boolean value throws here.
            setLoading(variable as Boolean)
        } else if (8 == variableId) {
            // Returning true marks id 8 as accepted, but the value is only cast. A null or non-Int
            // value throws.
            variable as Int
        } else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * Sets the loading.
     *
     * @param loading the new loading
     */
    fun setLoading(loading: Boolean) {
        isLoading = loading
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(7)
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        return false
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val loading: Boolean = isLoading
        if (dirtyFlags and 0x5L != 0L) {

            if (loading) {
                // Stop the shimmer animation if it is running
                // The isStarted checks mean repeated passes with the same value leave the
                // animation as it is.
                if (shimmerLayout.isShimmerStarted) {
                    shimmerLayout.stopShimmer()
                }
                shimmerLayout.visibility = View.GONE
            } else {
                // Start the shimmer animation if it is not running yet
                // A drawable without a callback cannot invalidate a view, so the animator starts
                // only once one is set. Visibility is switched either way.
                if (!shimmerLayout.isShimmerStarted) {
                    shimmerLayout.startShimmer()
                }
                shimmerLayout.visibility = View.VISIBLE
            }
        }
    }

    init {
        (objects[0] as LinearLayout).tag = null
        shimmerLayout = objects[1] as ShimmerFrameLayout
        shimmerLayout.tag = null
        (objects[2] as LinearLayout).tag = null
        // Each item include is optional, and a missing slot is skipped.
        if (objects[3] != null) {
            ShimmerItemBinding.bind(objects[3] as View)
        }
        if (objects[4] != null) {
            ShimmerItemBinding.bind(objects[4] as View)
        }
        if (objects[5] != null) {
            ShimmerItemBinding.bind(objects[5] as View)
        }
        if (objects[6] != null) {
            ShimmerItemBinding.bind(objects[6] as View)
        }
        if (objects[7] != null) {
            ShimmerItemBinding.bind(objects[7] as View)
        }
        if (objects[8] != null) {
            ShimmerItemBinding.bind(objects[8] as View)
        }
        if (objects[9] != null) {
            ShimmerItemBinding.bind(objects[9] as View)
        }
        if (objects[10] != null) {
            ShimmerItemBinding.bind(objects[10] as View)
        }
        if (objects[11] != null) {
            ShimmerItemBinding.bind(objects[11] as View)
        }
        setRootTag(view)
        invalidateAll()
    }
}
