/*
 * Binds the gallery screen to a GalleryViewModel: a count label, two lists, a back icon and an
 * included shimmer placeholder. Four observable fields and the view model itself each own a bit in
 * a lock-guarded dirty mask. executeBindings takes and clears that mask, re-reads only the fields
 * whose bits or the model/invalidate bits are set, and writes the matching views. isHideShimmer is
 * passed to the included ShimmerLoadingBinding, whose bindings then run in the same pass, so the
 * loading list and the shimmer switch together.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.databinding.Observable
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.torretix.magic.retouch.photoretouch.photoeditor.R
import com.torretix.magic.retouch.photoretouch.photoeditor.widget.ConditionalNonScrollRecyclerView

import gallery.GalleryViewModel
import gallery.SampleGalleryAdapter
import androidx.databinding.adapters.TextViewBindingAdapter as TextBindingAdapter
import app.listener.ClickHandler
import app.listener.ClickListener
import app.include.ContentIncludeBinding

class MainContentBinding private constructor(view: View, objects: Array<Any?>) :
    RecyclerRefreshBinding(
        null,
        view,
        objects[6] as FrameLayout,
        objects[5] as ConditionalNonScrollRecyclerView,
        objects[3] as RecyclerView,
        objects[10] as RelativeLayout,
        objects[11] as NestedScrollView,
        objects[14] as SwipeRefreshLayout
    ), ClickHandler {
    /**
     * Bits: 0x1 countAllGallery, 0x2 adapterGallery, 0x4 isHideShimmer, 0x8 adapterSample, 0x10
     * view model replaced, 0x20 full invalidate. Each field is tested with its own bit plus 0x30,
     * for example 0x34 for isHideShimmer.
     */
    private var mDirtyFlags = -1L
    private val ivIcon: AppCompatImageView
    /**
     * Filled from slot 8, the included item_loading_recycler layout. The other methods use it with
     * !!, so that include must be present.
     */
    private val mLoadingBinding: ShimmerLoadingBinding?
    private val mItemClickListener: ClickListener
    private val tvCount: TextView

    /**
     * mapBindings fills fifteen slots. INCLUDES places the include at slot 8 inside the
     * ConstraintLayout at slot 2, and VIEW_IDS places id-only views in slots 9 to 14.
     */
    constructor(view: View) : this(view, mapBindings(null, view, 15, INCLUDES, VIEW_IDS))

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 32L
        }
        // The child is invalidated too, so a full rebind also reapplies the shimmer state.
        mLoadingBinding!!.invalidateAll()
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        // Pending work in the included binding counts as pending here as well.
        return if (mLoadingBinding!!.hasPendingBindings()) {
            true
        } else false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        // 5 is the view model variable
        if (5 == variableId) {
            setViewModel(variable as GalleryViewModel?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    override fun setViewModel(viewModel: GalleryViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x10L
        }
        notifyPropertyChanged(5)
        requestRebind()
    }

    /**
     * Only one ClickListener, with id 1, is attached, so the id is not checked. With no view model
     * the click does nothing.
     */
    override fun onClick(imageID: Int) {
        val viewModel = this.viewModel
        if (viewModel != null) {
            viewModel.activity.onBackPressed()
        }
    }

    // Local field ids: 0 countAllGallery, 1 adapter, 2 isHideShimmer, 3 adapterSample
    override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        // Each slot sets the bit its field is read under in executeBindings. Slot 0
        // (countAllGallery) goes through onChangeAdapterSample and sets 0x1, slot 1
        // (adapterGallery) sets 0x2, slot 2 (isHideShimmer) sets 0x4, and slot 3 (adapterSample)
        // sets 0x8. Only fieldId 0 is acted on.
        when (localFieldId) {
            0 -> return onChangeAdapterSample(fieldId)
            1 -> return onChangeViewModelLoading(fieldId)
            2 -> return onChangeCountAllGallery(fieldId)
            3 -> return if (fieldId == 0) {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x8L
                }
                true
            } else {
                false
            }
        }
        return false
    }

    fun onChangeViewModelLoading(objectId: Int): Boolean {
        if (objectId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
        }
        return false
    }

    fun onChangeAdapterSample(objectId: Int): Boolean {
        if (objectId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    fun onChangeCountAllGallery(objectId: Int): Boolean {
        if (objectId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
            }
            return true
        }
        return false
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        var adapterSample: SampleGalleryAdapter? = null
        var textViewCount: String? = null
        var recyclerViewLoadingAdapterAdapterSample: SampleGalleryAdapter? =
            null
        var viewModelViewModelLoading = false
        var recyclerViewLoadingVISIBLEGONE = 0
        val viewModel: GalleryViewModel? = this.viewModel
        if (dirtyFlags and 0x3fL != 0L) {
            if (dirtyFlags and 0x31L != 0L) {
                // updateRegistration keeps slot 0 on the current view model's countAllGallery. The
                // same pattern below covers slots 1 to 3, so replacing the view model moves every
                // listener.
                updateRegistration(0, viewModel?.countAllGallery)
                if (viewModel != null) {
                    textViewCount = viewModel.countAllGallery.get()
                }
            }
            if (dirtyFlags and 0x32L != 0L) {
                updateRegistration(1, viewModel?.adapterGallery)
                if (viewModel != null) {
                    recyclerViewLoadingAdapterAdapterSample =
                        viewModel.adapterGallery.get()
                }
            }
            if (dirtyFlags and 0x34L != 0L) {
                if (viewModel != null) {
                    viewModelViewModelLoading =
                        viewModel.isHideShimmer.get()
                }
                updateRegistration(2, viewModel?.isHideShimmer)
                // Example: isHideShimmer true gives loading true and View.VISIBLE for
                // recyclerViewLoading, and the shimmer child then stops and hides its animation.
                // When it is false, the shimmer shows and the list is hidden.
                dirtyFlags = dirtyFlags or (if (viewModelViewModelLoading) 128L else 64L)
                recyclerViewLoadingVISIBLEGONE =
                    if (viewModelViewModelLoading) View.VISIBLE else View.GONE
            }
            if (dirtyFlags and 0x38L != 0L) {
                updateRegistration(3, if (viewModel  == null)  null else viewModel.adapterSample)
                if (viewModel != null) {
                    adapterSample = viewModel.adapterSample.get()
                }
            }
        }
        if (dirtyFlags and 0x20L != 0L) {
            // The back icon's listener is set only on a full rebind (bit 0x20), which the init
            // block's invalidateAll provides.
            ivIcon.setOnClickListener(mItemClickListener)
        }
        if (dirtyFlags and 0x34L != 0L) {
            mLoadingBinding!!.setLoading(viewModelViewModelLoading)
            recyclerViewLoading.visibility = recyclerViewLoadingVISIBLEGONE
        }
        if (dirtyFlags and 0x31L != 0L) {
            TextBindingAdapter.setText(tvCount, textViewCount)
        }
        if (dirtyFlags and 0x32L != 0L) {
            recyclerViewLoading.adapter = recyclerViewLoadingAdapterAdapterSample
        }

        if (dirtyFlags and 0x38L != 0L) {
            secondaryRecycler.adapter = adapterSample
        }

        // Runs the child's pending bindings now, so the setLoading call above takes effect in this
        // pass.
        executeBindingsOn(mLoadingBinding!!)
    }

    companion object {
        private val INCLUDES: IncludedLayouts =  IncludedLayouts(
            15
        )
        @JvmField
        val VIEW_IDS = SparseIntArray()

        init {
            INCLUDES.layouts[2] = arrayOf(
                "item_loading_recycler"
            )
            INCLUDES.indexes[2] = intArrayOf(8)
            INCLUDES.layoutIds[2] = intArrayOf(
                R.layout.item_loading_recycler
            )
            // rlTopBar at slot 10, nestScrollView at slot 11 and rvData at slot 14 are passed to
            // the superclass constructor.
            VIEW_IDS.put(R.id.absShimmerRecycler, 9)
            VIEW_IDS.put(R.id.rlTopBar, 10)
            VIEW_IDS.put(R.id.nestScrollView, 11)
            VIEW_IDS.put(R.id.rlAllGallery, 12)
            VIEW_IDS.put(R.id.tvData, 13)
            VIEW_IDS.put(R.id.rvData, 14)
        }
    }

    init {
        frameLayout.tag = null
        (objects[0] as ConstraintLayout).tag = null
        ivIcon = objects[1] as AppCompatImageView
        ivIcon.tag = null
        (objects[2] as ConstraintLayout).tag = null
        mLoadingBinding = objects[8] as ShimmerLoadingBinding?
        if (mLoadingBinding != null) {
            setContainedBinding(mLoadingBinding)
        }
        tvCount = objects[4] as TextView
        tvCount.tag = null
        // Slot 7 is an included layout that is bound when present, but its binding is not kept.
        if (objects[7] != null) {
            ContentIncludeBinding.bind(objects[7] as View)
        }
        recyclerViewLoading.tag = null
        secondaryRecycler.tag = null
        setRootTag(view)
        // Created before invalidateAll so the first pass has a listener to attach.
        mItemClickListener = ClickListener(this,  1)
        invalidateAll()
    }
}
