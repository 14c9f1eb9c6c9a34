/*
 * Binds a BackgroundEditorViewModel to a two-step remove-background panel and turns the panel's
 * button clicks into view-model and history actions. Observable changes and setViewModel only set
 * bits in mDirtyFlags under a lock and then request a rebind. executeBindings later copies and
 * clears those bits, reads the view model, re-registers each observable under its local field id,
 * and pushes only the changed values into the views. Clicks arrive through ClickListener objects
 * that call onClick with an id. That id either slides the activity's root between the steps,
 * closes, applies, or moves the undo and redo history of the current step.
 */
package app.databinding

import android.animation.ObjectAnimator
import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.databinding.ViewDataBinding
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.listener.ClickHandler
import app.listener.ClickListener
import app.dialog.BaseViewModel
import app.dialog.TabItemAdapter
import com.facebook.appevents.BindingAdapters
import com.torretix.magic.retouch.photoretouch.photoeditor.R
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.removebackground.RemoveBackgroundActivity
import com.torretix.magic.retouch.photoretouch.photoeditor.widget.seekbar.CustomSeekbar
import com.torretix.magic.retouch.photoretouch.photoeditor.widget.switchanim.CustomSwitch
import removebackground.AnimationEndListener
import removebackground.BackgroundAdapter
import removebackground.BackgroundEditorViewModel
import removebackground.BackgroundType

/**
 * Each slot of bindings is cast to the type the parent binding expects. Slots 0 to 14 come from
 * tagged views and slots 15 to 24 from the ids in sViewsWithIds, so these numbers must stay in
 * step with both the layout and that table.
 */
class RemoveBackgroundPanelBindingImpl private constructor(
    view: View, bindings: Array<Any?>
) : RemoveBackgroundBinding(null, view, bindings[14] as FrameLayout, bindings[22] as AppCompatImageView, bindings[18] as FrameLayout, bindings[19] as AppCompatImageView, bindings[11] as RecyclerView, bindings[10] as RecyclerView, bindings[13] as CustomSeekbar, bindings[24] as CustomSeekbar, bindings[15] as View, bindings[7] as CustomSwitch, bindings[12] as AppCompatTextView), ClickHandler {
    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray().apply {
            put(R.id.title_transparent, 15)
            put(R.id.close_remove_object, 16)
            put(R.id.next_step_bottom, 17)
            put(R.id.step_2, 18)
            put(R.id.view_command_remove, 19)
            put(R.id.line_bottom, 20)
            put(R.id.infor_text, 21)
            put(R.id.back, 22)
            put(R.id.adjust_seek_bar_size, 23)
            put(R.id.seekbar_blur, 24)
        }
    }

    /**
     * Public entry point: mapBindings walks the view tree into a 25-slot array, which the private
     * constructor then unpacks.
     */
    constructor(view: View) : this(view, mapBindings(null, view, 25, null, sViewsWithIds))

    @JvmField
    var mDirtyFlags: Long = -0x1

    @JvmField
    val btnBack: AppCompatImageView

    @JvmField
    val btnApply: FrameLayout

    @JvmField
    val layoutLoading: FrameLayout

    @JvmField
    val btnUndo: AppCompatImageView

    @JvmField
    val btnRedo: AppCompatImageView

    @JvmField
    val layoutStepOne: ConstraintLayout

    @JvmField
    val btnNext: AppCompatTextView

    @JvmField
    val layoutStepTwo: ConstraintLayout

    /**
     * Exposes the first step's layout to the parent binding as its edit-tools layout.
     */
    override val layoutEditTools get() = layoutStepOne

    /**
     * Each listener carries the id that onClick dispatches on. The five listeners are attached to
     * their buttons only in the 0x200 block of executeBindings.
     */
    @JvmField
    val applyClickListener: ClickListener

    @JvmField
    val undoClickListener: ClickListener

    @JvmField
    val redoClickListener: ClickListener

    @JvmField
    val backClickListener: ClickListener

    @JvmField
    val nextClickListener: ClickListener

    init {
        // Bound views without a field are still type-checked
        bindings[16] as CardView
        bindings[17] as CardView
        bindings[21] as CardView
        bindings[20] as ConstraintLayout
        bindings[23] as AppCompatTextView
        // mapBindings found these views by their layout tags. Each tag is cleared once the view is
        // held in a field or in the parent binding.
        layoutContainer.tag = null
        (bindings[0] as ConstraintLayout).tag = null
        btnBack = (bindings[1] as AppCompatImageView).also { it.tag = null }
        btnApply = (bindings[2] as FrameLayout).also { it.tag = null }
        layoutLoading = (bindings[3] as FrameLayout).also { it.tag = null }
        btnUndo = (bindings[4] as AppCompatImageView).also { it.tag = null }
        btnRedo = (bindings[5] as AppCompatImageView).also { it.tag = null }
        layoutStepOne = (bindings[6] as ConstraintLayout).also { it.tag = null }
        btnNext = (bindings[8] as AppCompatTextView).also { it.tag = null }
        layoutStepTwo = (bindings[9] as ConstraintLayout).also { it.tag = null }
        rvBackground.tag = null
        rvTab.tag = null
        seekbarSize.tag = null
        switchAdjust.tag = null
        seekbarBlur.tag = null
        // Stores this binding on the root view so the data binding library can find it from the
        // view later.
        setRootTag(view)
        // These ids must match the cases in onClick: 1 back, 2 apply, 3 undo, 4 redo, 5 next.
        applyClickListener = ClickListener(this, 2)
        undoClickListener = ClickListener(this, 3)
        redoClickListener = ClickListener(this, 4)
        backClickListener = ClickListener(this, 1)
        nextClickListener = ClickListener(this, 5)
        // Queues the first full bind, after every field above has been assigned.
        invalidateAll()
    }

    /**
     * Called by the library when an observable registered in executeBindings changes. localFieldId
     * is the slot passed to updateRegistration there, so the slot numbers in both places must
     * agree. Returning true makes the library schedule a rebind.
     */
    override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        return when (localFieldId) {
            0 -> {
                observable as ObservableBoolean?
                onChangeCanRedo(fieldId)
            }
            1 -> {
                observable as ObservableField<*>?
                onChangeAdapterBackground(fieldId)
            }
            2 -> {
                observable as ObservableBoolean?
                onChangeCanUndo(fieldId)
            }
            3 -> {
                observable as ObservableInt?
                onChangeStep(fieldId)
            }
            4 -> {
                observable as ObservableField<*>?
                onChangeAdapterTabBackground(fieldId)
            }
            5 -> {
                observable as ObservableField<*>?
                onChangeSwitchListener(fieldId)
            }
            6 -> {
                observable as ObservableBoolean?
                onChangeShowOpacity(fieldId)
            }
            7 -> {
                observable as ObservableBoolean?
                if (fieldId == 0) {
                    synchronized(this@RemoveBackgroundPanelBindingImpl) {
                        mDirtyFlags = mDirtyFlags or 0x80L
                    }
                    true
                } else {
                    false
                }
            }
            else -> false
        }
    }

    /**
     * Reports pending work while any dirty bit remains, including the initial -1 before init calls
     * invalidateAll.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this@RemoveBackgroundPanelBindingImpl) {
            if (mDirtyFlags != 0L) return true
        }
        return false
    }

    /**
     * Assigns the value rather than ORing it, which drops any single-field bits. That is enough
     * because every mask in executeBindings contains 0x200, so the next pass recomputes
     * everything.
     */
    override fun invalidateAll() {
        synchronized(this@RemoveBackgroundPanelBindingImpl) {
            mDirtyFlags = 0x200L
        }
        requestRebind()
    }

    /**
     * Only variable id 5 is accepted, matching the id sent by notifyPropertyChanged in
     * setViewModel. Any other id returns false so the caller knows it was not handled.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        return if (5 == variableId) {
            setViewModel(variable as BackgroundEditorViewModel?)
            true
        } else {
            false
        }
    }

    /**
     * Sets 0x100, which every observable mask in executeBindings includes. A new or null view
     * model therefore makes the next pass re-register all eight observables against the new
     * object, replacing the old registrations slot by slot.
     */
    override fun setViewModel(viewModel: BackgroundEditorViewModel?) {
        this.viewModel = viewModel
        synchronized(this@RemoveBackgroundPanelBindingImpl) {
            mDirtyFlags = mDirtyFlags or 0x100L
        }
        notifyPropertyChanged(5)
        requestRebind()
    }

    /**
     * Each onChange helper sets one bit under the lock and returns true only when fieldId is 0.
     * The bit chosen decides which block of executeBindings runs next; here 0x1 selects the redo
     * icon.
     */
    fun onChangeCanRedo(fieldId: Int) = if (fieldId == 0) {
        synchronized(this@RemoveBackgroundPanelBindingImpl) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        true
    } else {
        false
    }

    /**
     * Bit 0x2 drives the background list adapter.
     */
    fun onChangeAdapterBackground(fieldId: Int) = if (fieldId == 0) {
        synchronized(this@RemoveBackgroundPanelBindingImpl) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        true
    } else {
        false
    }

    /**
     * Bit 0x4 drives the undo icon.
     */
    fun onChangeCanUndo(fieldId: Int) = if (fieldId == 0) {
        synchronized(this@RemoveBackgroundPanelBindingImpl) {
            mDirtyFlags = mDirtyFlags or 0x4L
        }
        true
    } else {
        false
    }

    /**
     * Bit 0x8 drives which step layout is visible.
     */
    fun onChangeStep(fieldId: Int) = if (fieldId == 0) {
        synchronized(this@RemoveBackgroundPanelBindingImpl) {
            mDirtyFlags = mDirtyFlags or 0x8L
        }
        true
    } else {
        false
    }

    /**
     * Bit 0x10 drives the tab list adapter.
     */
    fun onChangeAdapterTabBackground(fieldId: Int) = if (fieldId == 0) {
        synchronized(this@RemoveBackgroundPanelBindingImpl) {
            mDirtyFlags = mDirtyFlags or 0x10L
        }
        true
    } else {
        false
    }

    /**
     * Bit 0x20 drives the switch's toggle listener.
     */
    fun onChangeSwitchListener(fieldId: Int) = if (fieldId == 0) {
        synchronized(this@RemoveBackgroundPanelBindingImpl) {
            mDirtyFlags = mDirtyFlags or 0x20L
        }
        true
    } else {
        false
    }

    /**
     * Bit 0x40 drives the visibility of both seekbars.
     */
    fun onChangeShowOpacity(fieldId: Int) = if (fieldId == 0) {
        synchronized(this@RemoveBackgroundPanelBindingImpl) {
            mDirtyFlags = mDirtyFlags or 0x40L
        }
        true
    } else {
        false
    }

    /**
     * Runs in two phases. First it reads each changed observable into locals and re-registers it;
     * then it writes those locals to views, so every view write uses values read in the same pass.
     */
    override fun executeBindings() {
        var dirtyFlags: Long
        // The bits are copied and cleared inside the lock, so a change that arrives while this
        // pass runs sets fresh bits that are kept for the next pass.
        synchronized(this@RemoveBackgroundPanelBindingImpl) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0x0L
        }
        val vm = viewModel
        var bVisible = false
        var stepOne = false
        var stepTwo = false
        var loading = false
        var btnRedoIcon: Drawable? = null
        var btnUndoIcon: Drawable? = null
        var tabItemAdapter: TabItemAdapter? = null
        var blurAdapter: BackgroundAdapter? = null
        // Each mask is one observable bit plus 0x100 and 0x200, so the block runs when that field,
        // the view model, or everything has changed. For example, a canRedo change sets 0x1, and
        // 0x301 and 0x1 gives a nonzero result.
        if ((dirtyFlags and 0x301L) != 0L) {
            // With no view model the observable is null, updateRegistration clears slot 0, and the
            // value falls back to false.
            val canRedo = vm?.canRedo
            updateRegistration(0, canRedo)
            val redo = canRedo?.get() ?: false
            if ((dirtyFlags and 0x301L) != 0L) {
                dirtyFlags = dirtyFlags or if (redo) 0x800L else 0x400L
            }
            // The icon is picked from two resources by the redo flag. It is applied to btnRedo
            // only later, in the view phase.
            btnRedoIcon = ContextCompat.getDrawable(
                btnRedo.context, if (redo) 2131231318 else 2131231310
            )
        }
        if ((dirtyFlags and 0x302L) != 0L) {
            val adapterBackground = vm?.adapterBackground
            updateRegistration(1, adapterBackground)
            blurAdapter = adapterBackground?.get()
        }
        if ((dirtyFlags and 0x304L) != 0L) {
            val canUndo = vm?.canUndo
            updateRegistration(2, canUndo)
            val undo = canUndo?.get() ?: false
            if ((dirtyFlags and 0x304L) != 0L) {
                dirtyFlags = dirtyFlags or if (undo) 0x8000L else 0x4000L
            }
            btnUndoIcon = ContextCompat.getDrawable(
                btnUndo.context, if (undo) 2131231355 else 2131231311
            )
        }
        if ((dirtyFlags and 0x308L) != 0L) {
            val step = vm?.step
            updateRegistration(3, step)
            // A null view model or a null step reads as 0. Example: step 1 gives stepOne false and
            // stepTwo true, while step 2 would hide both layouts.
            val mask = step?.get() ?: 0
            stepOne = mask == 0
            stepTwo = mask == 1
            if ((dirtyFlags and 0x308L) != 0L) {
                dirtyFlags = dirtyFlags or if (stepOne) 0x80000L else 0x40000L
            }
            if ((dirtyFlags and 0x308L) != 0L) {
                dirtyFlags = dirtyFlags or if (stepTwo) 0x2000L else 0x1000L
            }
        }
        if ((dirtyFlags and 0x310L) != 0L) {
            val adapterTabBackground = vm?.adapterTabBackground
            updateRegistration(4, adapterTabBackground)
            tabItemAdapter = adapterTabBackground?.get()
        }
        // The overlay listener stays null unless bit 0x20, 0x100 or 0x200 is set, in which case it
        // is read from the view model.
        val overlay = if ((dirtyFlags and 0x320L) != 0L) {
            val onChangeSwitch = vm?.adapterOverlay
            updateRegistration(5, onChangeSwitch)
            onChangeSwitch?.get()
        } else {
            null
        }
        if ((dirtyFlags and 0x340L) != 0L) {
            val showOpacity = vm?.showOpacity
            updateRegistration(6, showOpacity)
            bVisible = showOpacity?.get() ?: false
            if ((dirtyFlags and 0x340L) != 0L) {
                dirtyFlags = dirtyFlags or if (bVisible) 0x20000L else 0x10000L
            }
        }
        if ((dirtyFlags and 0x380L) != 0L) {
            // The same loading flag also gates the next button in onClick case 5.
            val isLoading = vm?.loading
            updateRegistration(7, isLoading)
            loading = isLoading?.get() ?: false
            if ((dirtyFlags and 0x380L) != 0L) {
                dirtyFlags = dirtyFlags or if (loading) 0x200000L else 0x100000L
            }
        }
        // Bit 0x200 comes only from invalidateAll, so listeners, item spacing and switch texts are
        // set on a full bind and not on field changes.
        if ((dirtyFlags and 0x200L) != 0L) {
            btnBack.setOnClickListener(backClickListener)
            btnApply.setOnClickListener(applyClickListener)
            btnUndo.setOnClickListener(undoClickListener)
            btnRedo.setOnClickListener(redoClickListener)
            btnNext.setOnClickListener(nextClickListener)
            BindingAdapters.setItemSpacing(rvBackground, 16, 16)
            BindingAdapters.setItemSpacing(rvTab, 16, 16)
            switchAdjust.textOff = switchAdjust.resources.getString(2131951821)
            switchAdjust.textOn = switchAdjust.resources.getString(2131952065)
        }
        if ((dirtyFlags and 0x304L) != 0L) {
            btnUndo.setImageDrawable(btnUndoIcon)
        }
        if ((dirtyFlags and 0x301L) != 0L) {
            btnRedo.setImageDrawable(btnRedoIcon)
        }
        if ((dirtyFlags and 0x308L) != 0L) {
            // INVISIBLE rather than GONE keeps each step's space in the layout while it is hidden.
            layoutStepOne.visibility = if (stepOne) View.VISIBLE else View.INVISIBLE
            layoutStepTwo.visibility = if (stepTwo) View.VISIBLE else View.INVISIBLE
        }
        if ((dirtyFlags and 0x302L) != 0L) {
            rvBackground.setAdapter(blurAdapter)
        }
        if ((dirtyFlags and 0x310L) != 0L) {
            rvTab.setAdapter(tabItemAdapter)
        }
        if ((dirtyFlags and 0x340L) != 0L) {
            // Both seekbars follow the same showOpacity flag.
            seekbarSize.visibility = if (bVisible) View.VISIBLE else View.INVISIBLE
            seekbarBlur.visibility = if (bVisible) View.VISIBLE else View.INVISIBLE
        }
        if ((dirtyFlags and 0x320L) != 0L) {
            switchAdjust.onToggleListener = overlay!!
        }
        if ((dirtyFlags and 0x380L) != 0L) {
            // GONE takes the loading overlay out of the layout entirely when nothing is loading.
            layoutLoading.visibility = if (loading) View.VISIBLE else View.GONE
        }
    }
    /**
     * Dispatches on the ids given to the five ClickListener fields. Each case returns early when
     * there is no view model.
     */
    override fun onClick(sourceId: Int) {
        when(sourceId) {
            1 -> {
                val vm = viewModel ?: return
                // Back acts only when BaseViewModel.allowClick() returns true. In step 1 it
                // animates the screen; in any other step it forwards to the activity's back
                // dispatcher.
                if (BaseViewModel.allowClick()) {
                    val currentStep = vm.step.get()
                    val host = vm.activityHost
                    if (currentStep == 1) {
                        val activity = host as RemoveBackgroundActivity
                        // The indicator goes back under the first step's title, where the layout put it.
                        val startX = activity.binding.viewIndicator.left.toFloat()
                        // Slide the screen out to the right, then back in from the left
                        val showAnim = ObjectAnimator.ofFloat(
                            activity.binding.root,
                            "translationX",
                            0f,
                            activity.binding.root.width.toFloat()
                        ).apply {
                            interpolator = AccelerateDecelerateInterpolator()
                            duration = 350
                        }
                        val hideAnim = ObjectAnimator.ofFloat(
                            activity.binding.root,
                            "translationX",
                            -activity.binding.root.width.toFloat(),
                            0f
                        ).apply {
                            interpolator = AccelerateDecelerateInterpolator()
                            duration = 350
                        }
                        // The end listener receives the activity, the indicator target, hideAnim
                        // and 0, where the next button passes 1. showAnim moves the root by its
                        // full width over 350 ms before that listener runs.
                        showAnim.addListener(
                            AnimationEndListener(
                                activity, startX, hideAnim, 0
                            )
                        )
                        showAnim.start()
                        // Asks the delete/restore history to refresh its state as the step 1
                        // screen slides away.
                        vm.historyDeleteRestoreManager.notifyStateChanged()
                    } else {
                        (host as RemoveBackgroundActivity).onBackPressedDispatcher.onBackPressed()
                    }
                }
            }

            // Apply hands off to the activity, gated by the same allowClick check.
            2 -> {
                val vm = viewModel ?: return
                if (BaseViewModel.allowClick()) {
                    (vm.activityHost as RemoveBackgroundActivity).showAdOrDismissDialog()
                }
            }

            3 -> {
                val vm = viewModel ?: return
                // Undo and redo are gated by allowAfter(100) instead of allowClick.
                if (!BaseViewModel.allowAfter(100)) return
                val currentStep = vm.step.get()

                if (currentStep == 1) {
                    // Step 1 walks the change-background history. Undo does nothing at index 0, so
                    // the first entry is never undone.
                    if (vm.historyChangeBackgroundManager.index > 0) {
                        val mgr = vm.historyChangeBackgroundManager
                        // After the decrement, the entry at index + 1 is the one just undone. Its
                        // first-of-kind flags decide which single state is passed to setState.
                        --mgr.index
                        if (mgr.index < 0) mgr.index = 0

                        // Called after the index has already moved down.
                        mgr.undo(true)

                        val entry = mgr.entries[mgr.index + 1]
                        if (entry.isFirstBackground) mgr.onEntrySelected?.setState(true, false, false, false)
                        if (entry.isFirstBackgroundMove) mgr.onEntrySelected?.setState(false, true, false, false)
                        if (entry.isFirstCutoutMove) mgr.onEntrySelected?.setState(false, false, true, false)
                        if (entry.isFirstBlur) mgr.onEntrySelected?.setState(false, false, false, true)

                        // A size or blur entry is undone by re-applying an earlier entry, searched
                        // from the current index down to 1. Example: with entries [e0, blur A,
                        // blur B] at index 2, undo sets index to 1 and the entry is blur B; the
                        // search finds blur A at 1 and passes it to onEntryApplied. If no entry
                        // matches, nothing is applied.
                        if (entry.type == BackgroundType.ChangeSize) {
                            for (i in mgr.index downTo 1) {
                                val ent = mgr.entries[i]
                                // ChangeSize matches an entry with an equal value, not one with
                                // the same type.
                                if (ent.value == entry.value) {
                                    mgr.onEntryApplied?.invoke(ent)
                                    break
                                }
                            }
                        } else if (entry.type == BackgroundType.BlurSize) {
                            for (i in mgr.index downTo 1) {
                                val ent = mgr.entries[i]
                                if (ent.type == BackgroundType.BlurSize) {
                                    mgr.onEntryApplied?.invoke(ent)
                                    break
                                }
                            }
                        }
                        mgr.notifyStateChanged()
                    }
                } else {
                    // Other steps use the delete/restore history, and the mask is reset with
                    // updateMask(null) before replay() runs.
                    val hdr = vm.historyDeleteRestoreManager
                    if (hdr.index > 0) {
                        (vm.activityHost as RemoveBackgroundActivity).removeBgView.maskView.updateMask(null)
                        // The index is checked again on the same manager before it moves, so it
                        // never goes below 0.
                        val hdr2 = vm.historyDeleteRestoreManager
                        if (hdr2.index > 0) {
                            --hdr2.index
                            if (hdr2.index < 0) hdr2.index = 0
                            hdr2.replay()
                            hdr2.notifyStateChanged()
                        }
                    }
                }
            }

            4 -> {
                val vm = viewModel ?: return
                if (!BaseViewModel.allowAfter(100)) return
                val currentStep = vm.step.get()

                // Redo mirrors undo: it steps the index forward, caps it at the last entry, and
                // then calls undo(false) in step 1 or replay() otherwise. If the increment passes
                // the last index, size minus 1 is restored; with three entries, for example, the
                // index stays at most 2.
                if (currentStep == 1) {
                    val mgr = vm.historyChangeBackgroundManager
                    if (mgr.canRedo()) {
                        val mgr2 = vm.historyChangeBackgroundManager
                        if (mgr2.canRedo()) {
                            ++mgr2.index
                            if (mgr2.index > mgr2.entries.size - 1) {
                                mgr2.index = mgr2.entries.size - 1
                            }
                            mgr2.undo(false)
                            mgr2.notifyStateChanged()
                        }
                    }
                } else {
                    val hdr = vm.historyDeleteRestoreManager
                    if (hdr.canRedo()) {
                        (vm.activityHost as RemoveBackgroundActivity).removeBgView.maskView.updateMask(null)
                        val hdr2 = vm.historyDeleteRestoreManager
                        if (hdr2.canRedo()) {
                            ++hdr2.index
                            val items = hdr2.entries
                            // Clamps index to the last index of entries.
                            if (hdr2.index > items.size - 1) {
                                hdr2.index = items.size - 1
                            }
                            hdr2.replay()
                            hdr2.notifyStateChanged()
                        }
                    }
                }
            }

            // Next is ignored while loading. Otherwise it slides the root left, then back in from
            // the right, and hands the end listener 1 where back passes 0.
            5 -> {
                val vm = viewModel ?: return
                if (!vm.loading.get() && BaseViewModel.allowClick()) {
                    val activity = vm.activityHost as RemoveBackgroundActivity
                    // The indicator target is its right edge, where back uses its left edge.
                    // Adding width.toFloat() turns the sum into a Float.
                    val startX = activity.binding.viewIndicator.left + activity.binding.viewIndicator.width.toFloat()
                    // Slide the screen out to the left, then back in from the right
                    val showAnim = ObjectAnimator.ofFloat(
                        activity.binding.root,
                        "translationX",
                        0f,
                        -activity.binding.root.width.toFloat()
                    ).apply {
                        interpolator = AccelerateDecelerateInterpolator()
                        duration = 350
                    }
                    val hideAnim = ObjectAnimator.ofFloat(
                        activity.binding.root,
                        "translationX",
                        activity.binding.root.width.toFloat(),
                        0f
                    ).apply {
                        interpolator = AccelerateDecelerateInterpolator()
                        duration = 350
                    }
                    showAnim.addListener(
                        AnimationEndListener(
                            activity, startX, hideAnim, 1
                        )
                    )
                    showAnim.start()
                    // Refreshes the change-background history's state, as back does for the
                    // delete/restore history.
                    vm.historyChangeBackgroundManager.notifyStateChanged()
                }
            }
        }
    }
}
