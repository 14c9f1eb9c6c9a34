/*
 * Drives the language picker screen. It shows the view model's adapter in the list, hides the back
 * button while selectionState is false, and handles the back and confirm clicks. setViewModel and
 * the observable callbacks only set bits in a lock-guarded dirty mask and request a rebind.
 * executeBindings then takes and clears the mask and updates only the views whose bits are set.
 * Confirming saves the chosen key, applies its locale and opens onboarding.
 */
package app.databinding

import android.content.Context
import android.content.Intent
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.Observable
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.torretix.magic.retouch.photoretouch.photoeditor.R
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.boarding.OnboardingActivity
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.language.LanguageActivity

import app.dialog.BaseAdapter
import app.dialog.BaseViewModel
import language.LanguageListScreen
import app.listener.ClickHandler
import app.listener.ClickListener
import app.ads.AppPreferences

import java.util.Locale

class LanguageBinding private constructor(view: View, objects: Array<Any?>) :
    PreviewBinding(
        null,
        view,
        objects[4] as FrameLayout,
        objects[1] as AppCompatImageView,
        objects[2] as AppCompatImageView,
        objects[7] as RelativeLayout
    ), ClickHandler {
    /**
     * Bits: 0x1 means selectionState changed, 0x2 means mAdapter changed, 0x4 means the view model
     * was replaced, and 0x8 means a full invalidate. Starting at -1 marks everything pending until
     * the init block's invalidateAll sets it to 0x8.
     */
    private var mDirtyFlags = -1L
    private val mCallback2: ClickListener
    private val mCallback1: ClickListener
    private val recyclerView: RecyclerView

    /**
     * mapBindings collects eight views into the objects array. sViewsWithIds puts rlHeader at slot
     * 6 and btnContinue at slot 7, and slot 7 goes to the superclass as a RelativeLayout.
     */
    constructor(view: View) : this(view, mapBindings(null, view, 8, null, sViewsWithIds))

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 8L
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
        val variableSet: Boolean
        // 5 is the view model variable
        if (5 == variableId) {
            setViewModel(variable as LanguageListScreen?)
            variableSet = true
        } else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * Bit 0x4 falls in both masks 0xd and 0xe, so the next pass re-reads selectionState and
     * mAdapter from the new object and re-registers on them.
     */
    override fun setViewModel(viewModel: LanguageListScreen?) {
        this.viewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4L
        }
        notifyPropertyChanged(5)
        requestRebind()
    }

    override fun onClick(imageID: Int) {
        when (imageID) {
            1 -> {
                // Id 1 finishes the view model's activity. With no view model the click does
                // nothing.
                val mCheckFinishStart =  viewModel
                if (mCheckFinishStart != null) {
                    mCheckFinishStart.activity.finish()
                }
            }
            2 -> {
                val viewModel = this.viewModel
                // The click is handled only when a view model is set and
                // BaseViewModel.allowClick() returns true.
                if (viewModel != null && BaseViewModel.allowClick()) {
                    val selectLanguage = viewModel.selectedKey
                    val context = viewModel.context as Context
                    AppPreferences.getInstance()
                    AppPreferences.putString("language_key", selectLanguage)
                    // Apply the chosen locale, English when none is selected
                    val localeKey = if (selectLanguage.length == 0) "en" else selectLanguage
                    // Example: an empty selectedKey gives Locale("en"), and "fr" gives
                    // Locale("fr"). The locale becomes the process default and is written, with
                    // its layout direction, into the context's resource configuration.
                    val locale = Locale(localeKey)
                    Locale.setDefault(locale)
                    val configuration = context.resources.configuration
                    configuration.setLocale(locale)
                    configuration.setLayoutDirection(locale)
                    context.createConfigurationContext(configuration)
                    // host must be a LanguageActivity, or the cast throws before onboarding
                    // starts. finishAffinity then finishes this activity and those below it in the
                    // task.
                    val activity = viewModel.host as LanguageActivity
                    AppPreferences.putBoolean("KEY_OPEN_FIRST_CLICK", true)
                    activity.startActivity(Intent(activity, OnboardingActivity::class.java))
                    activity.finishAffinity()
                }
            }
        }
    }

    // Local field ids: 0 completeFirstOpenApp, 1 mAdapter
    override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        // Returning true tells the base class that the change needs a rebind. A fieldId other than
        // 0 is ignored here and in onChangeViewModelLoading.
        return when (localFieldId) {
            0 -> {
                onChangeViewModelLoading(fieldId)
            }
            1 -> {
                var changed = false
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x2L
                        changed = true
                    }
                }
                changed
            }
            else -> {
                false
            }
        }
    }

    /**
     * Sets bit 0x1, which only the 0xd branch of executeBindings tests.
     */
    fun onChangeViewModelLoading(objectId: Int): Boolean {
        if (objectId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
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
        var recyclerViewAdapterSample: BaseAdapter? = null
        var ivBackVISIBLEGONE = 0
        val viewModel: LanguageListScreen? =  this.viewModel
        if (dirtyFlags and 0xfL != 0L) {

            if (dirtyFlags and 0xdL != 0L) {
                // Keeps registration slot 0 on the current view model's selectionState, so
                // replacing the view model moves the listener to the new object.
                updateRegistration(0, viewModel?.selectionState)
                var viewModelViewModelLoading = false
                if (viewModel != null) {
                    viewModelViewModelLoading = viewModel.selectionState.get()
                }
                dirtyFlags = dirtyFlags or (if (viewModelViewModelLoading) 32L else 16L)
                // Example: selectionState false gives View.GONE, while true leaves 0, which is
                // View.VISIBLE.
                if (!viewModelViewModelLoading) {
                    ivBackVISIBLEGONE = View.GONE
                }
            }
            if (dirtyFlags and 0xeL != 0L) {
                updateRegistration(1, if (viewModel  == null)  null else viewModel.mAdapter)
                if (viewModel != null) {
                    recyclerViewAdapterSample = viewModel.mAdapter.get()
                }
            }
        }
        // Listeners are attached only on a full rebind. Their ids, 1 and 2, select the branch in
        // onClick.
        if (dirtyFlags and 0x8L != 0L) {
            ivBack.setOnClickListener(mCallback1)
            ivConfirm.setOnClickListener(mCallback2)
        }
        // Each view is written only when its own mask matched, so a selectionState change (0x1)
        // leaves the list adapter untouched.
        if (dirtyFlags and 0xdL != 0L) {
            ivBack.visibility = ivBackVISIBLEGONE
        }
        if (dirtyFlags and 0xeL != 0L) {
            recyclerView.adapter = recyclerViewAdapterSample
        }
    }


    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.rlHeader, 6)
            sViewsWithIds.put(R.id.btnContinue, 7)
        }
    }

    /**
     * This runs after the primary constructor, so both callbacks exist before invalidateAll
     * requests the first pass, which attaches them through bit 0x8.
     */
    init {
        frameLayout.tag = null
        ivBack.tag = null
        ivConfirm.tag = null
        (objects[0] as RelativeLayout).tag = null
        recyclerView = objects[3] as RecyclerView
        recyclerView.tag = null
        // Slot 5 holds an included layout. It is bound when present, but its binding is not kept.
        if (objects[5] != null) {
            ActivityNoAdBinding.bind(objects[5] as View)
        }
        setRootTag(view)
        mCallback2 = ClickListener(this,  2)
        mCallback1 = ClickListener(this,  1)
        invalidateAll()
    }
}
