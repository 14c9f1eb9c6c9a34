/*
 * Connects a settings layout to a SettingPresenter view model through a pending-bit scheme.
 * Setting the view model, a change in its isRated flag, or invalidateAll() each sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings() then takes and clears those bits under a
 * lock, re-reads isRated to show or hide rateUsLayout, and on a full rebind attaches the five
 * ClickListener objects. Each listener carries a numeric id that comes back to onClick, which
 * casts the view model's navigator to SettingActivity and starts the matching screen, dialog or
 * intent.
 */
package app.databinding

import android.content.Intent
import android.net.Uri
import android.util.SparseIntArray
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.databinding.ObservableBoolean
import app.dialog.BaseViewModel
import app.listener.ClickHandler
import app.listener.ClickListener
import settings.SettingPresenter
import com.torretix.magic.retouch.photoretouch.photoeditor.R
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.language.LanguageActivity
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.setting.SettingActivity
import ui.dialogs.RateDialogFragment

/**
 * Binds the settings screen: five clickable views share one onClick, and rateUsLayout is
 * hidden once the view model's isRated value is true.
 */
class SettingBinding private constructor(rootView: View?, bindings: Array<Any?>) :
    BaseBinding(null, rootView, bindings[4] as LinearLayoutCompat),
    ClickHandler {
    /**
     * Slot 1 view. Its listener reports id 1, which makes onClick trigger the activity's back
     * press.
     */
    val logoView: AppCompatImageView
    /**
     * The numbers in the mCallback names differ from the ids they carry: mCallback2 carries 1,
     * mCallback3 carries 2, mCallback4 carries 5, mCallback5 carries 3 and mCallback6 carries 4.
     * Check the ids in init before changing which view a listener is attached to.
     */
    val mCallback2: ClickListener
    val mCallback3: ClickListener
    val mCallback4: ClickListener
    val mCallback5: ClickListener
    val mCallback6: ClickListener
    /**
     * Pending rebind bits, matching the note in executeBindings(): bit 0 (value 1) is the observed flag, bit 1
     * (value 2) is the view model and bit 2 (value 4) is a full rebind. The initial -1 sets every
     * bit, and invalidateAll() in the constructor narrows it to 4.
     */
    var mDirtyFlags: Long = -1
    /**
     * Slot 5 view. Its click (id 5) opens a web page with an ACTION_VIEW intent.
     */
    val policyLayout: LinearLayoutCompat
    /**
     * Slot 2 view. Its click (id 2) opens LanguageActivity with IS_FROM_SETTINGS set to true.
     */
    val rateLayout: LinearLayoutCompat
    /**
     * Slot 3 view. Its click (id 3) opens a plain-text share chooser.
     */
    val shareLayout: LinearLayoutCompat

    /**
     * Slots 0 to 5 are the tagged views whose tags are cleared here. Slots 6 to 10 are the ids
     * listed in sViewsWithIds.
     */
    init {
        val _imageView = bindings[7] as AppCompatImageView
        val constraintLayout2 = bindings[10] as AppCompatImageView
        val _imageView1 = bindings[9] as AppCompatImageView
        val _imageView2 = bindings[8] as AppCompatImageView
        val linearLayout3 = bindings[6] as LinearLayoutCompat
        rateUsLayout.setTag(null as Any?)
        val constraintLayout = bindings[0] as RelativeLayout
        constraintLayout.setTag(null as Any?)
        val imageView = bindings[1] as AppCompatImageView
        logoView = imageView
        imageView.setTag(null as Any?)
        val linearLayout = bindings[2] as LinearLayoutCompat
        rateLayout = linearLayout
        linearLayout.setTag(null as Any?)
        val linearLayout2 = bindings[3] as LinearLayoutCompat
        shareLayout = linearLayout2
        linearLayout2.setTag(null as Any?)
        val linearLayout4 = bindings[5] as LinearLayoutCompat
        policyLayout = linearLayout4
        linearLayout4.setTag(null as Any?)
        setRootTag(rootView)
        // Callback ids map to onClick as follows: 1 is logoView, 2 is rateLayout (language
        // screen), 3 is shareLayout, 4 is rateUsLayout (rating dialog) and 5 is policyLayout.
        mCallback3 = ClickListener(this, 2)
        mCallback5 = ClickListener(this, 3)
        mCallback6 = ClickListener(this, 4)
        mCallback4 = ClickListener(this, 5)
        mCallback2 = ClickListener(this, 1)
        // Starts with the full-rebind bit only, so the first executeBindings() attaches the listeners and sets
        // the visibility.
        invalidateAll()
    }

    /**
     * Eleven slots: the tagged views at 0 to 5 plus the five ids from sViewsWithIds at 6 to 10.
     */
    constructor(rootView: View?) : this(
        rootView, mapBindings(null, rootView, 11, null, sViewsWithIds)
    )

    /**
     * Every branch first needs a non-null view model and a true result from
     * BaseViewModel.allowClick(). Each branch casts navigator to SettingActivity, so any other
     * navigator type throws ClassCastException. Ids outside 1 to 5 fall through every check and do
     * nothing.
     */
    override fun onClick(index: Int) {
        if (index != 1) {
            if (index != 2) {
                if (index != 3) {
                    if (index != 4) {
                        if (index == 5) {
                            val viewModel3 = viewModel
                            if (viewModel3 != null && BaseViewModel.allowClick()) {
                                val activity = viewModel3.navigator as SettingActivity
                                val statusOutApp = activity.statusOutApp
                                // statusOutApp is set true only after startActivity returns. If
                                // startActivity throws, for example when no app handles the
                                // ACTION_VIEW intent, the exception is swallowed and the flag is
                                // set false instead.
                                try {
                                    val intent = Intent("android.intent.action.VIEW")
                                    intent.data = Uri.parse(
                                        "https://appmaker.example/policy".replace(
                                            "HTTPS", "https"
                                        )
                                    )
                                    activity.startActivity(intent)
                                    statusOutApp.set(true)
                                } catch (ignored: Exception) {
                                    statusOutApp.set(false)
                                }
                            }
                        }
                    } else {
                        val viewModel2 = viewModel
                        if (viewModel2 != null && BaseViewModel.allowClick()) {
                            val rate = viewModel2.navigator as SettingActivity
                            // The dialog receives the activity's ratingHandler() and is shown on
                            // the activity's support fragment manager under the tag RatingDialog.
                            val rateDialogFragment =
                                RateDialogFragment(rate.ratingHandler())
                            rateDialogFragment.show(rate.supportFragmentManager, "RatingDialog")
                            return
                        }
                    }
                } else {
                    val viewModel = viewModel
                    if (viewModel != null && BaseViewModel.allowClick()) {
                        val sendingActivity =
                            viewModel.navigator as SettingActivity
                        val output = sendingActivity.statusOutApp
                        try {
                            val sendIntent = Intent("android.intent.action.SEND")
                            sendIntent.type = "text/plain"
                            // The subject comes from a string resource. The body is the fixed
                            // recommendation text followed by the running package name, so the
                            // link always ends with the installed app's own id.
                            val shareBody = sendingActivity.resources.getString(2131951706)
                            val shareSub =
                                "Let me recommend you this application\nDownload now:\n\nhttps://play.google.com/store/apps/details?id="
                            sendIntent.putExtra(Intent.EXTRA_SUBJECT, shareBody)
                            sendIntent.putExtra(
                                Intent.EXTRA_TEXT,
                                shareSub + sendingActivity.packageName
                            )
                            // The share intent is wrapped in a chooser. Any failure prints the
                            // stack trace and sets statusOutApp to false.
                            sendingActivity.startActivity(Intent.createChooser(sendIntent, "choose one"))
                            output.set(true)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            output.set(false)
                        }
                    }
                }
            } else {
                val viewModel7 = viewModel
                if (viewModel7 != null && BaseViewModel.allowClick()) {
                    val activity7 = viewModel7.navigator as SettingActivity
                    // The settings activity is not finished here, so it stays below
                    // LanguageActivity and is returned to on back.
                    activity7.startActivity(
                        Intent(
                            activity7,
                            LanguageActivity::class.java
                        ).putExtra("IS_FROM_SETTINGS", true)
                    )
                    return
                }
            }
        } else {
            val viewModel = viewModel
            // Id 1 goes through the activity's OnBackPressedDispatcher, so any registered back
            // callbacks run before the default back behavior.
            if (viewModel != null && BaseViewModel.allowClick()) {
                (viewModel.navigator as SettingActivity).onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    /**
     * Takes and clears the pending bits inside the lock, so any bit set while this pass runs is
     * kept for the next pass. Example: the first pass sees 4, attaches all listeners and sets
     * visibility. A later setViewModel() leaves only 2, which recomputes visibility but does not
     * touch the listeners.
     */
    override fun executeBindings() {
        // 0 is View.VISIBLE, so rateUsLayout stays visible unless isRated reads true.
        var localizeVisibility = 0
        var flags = synchronized(this) {
            val pending = mDirtyFlags
            mDirtyFlags = 0
            pending
        }
        val bindingData = viewModel

        // bit 0: observed flag changed, bit 1: view model changed, bit 2: full rebind
        val dirtyFlags = flags and 7
        if (dirtyFlags != 0L) {
            // A null view model and a null isRated both give isLoaded false, which keeps the
            // layout shown.
            val localize = bindingData?.isRated
            // Slot 0 here is the localFieldId that onFieldChange() accepts.
            updateRegistration(0, localize)
            val isLoaded =
                       localize?.get() == true
            if (dirtyFlags != 0L) {
                if (isLoaded) {
                    flags = flags or 16
                } else {
                    flags = flags or 8
                }
            }
            if (isLoaded) {
                localizeVisibility = View.GONE
            }
        }
        // Listeners are attached only on a full rebind (bit value 4), which invalidateAll() sets.
        // A view model change alone does not reattach them.
        if ((flags and 4L) != 0L) {
            rateUsLayout.setOnClickListener(this.mCallback6)
            logoView.setOnClickListener(this.mCallback2)
            rateLayout.setOnClickListener(this.mCallback3)
            shareLayout.setOnClickListener(this.mCallback5)
            policyLayout.setOnClickListener(this.mCallback4)
        }
        // Same test as dirtyFlags above, so visibility is written on every pass that has any of
        // the three bits.
        if ((flags and 7L) != 0L) {
            rateUsLayout.setVisibility(localizeVisibility)
        }
    }

    /**
     * True while any bit is pending, which includes flags set between executeBindings() passes.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return this.mDirtyFlags != 0L
        }
    }

    /**
     * Replaces the pending bits with 4 instead of adding to them. No work is lost, because bit 4
     * alone makes executeBindings() attach the listeners and recompute visibility.
     */
    override fun invalidateAll() {
        synchronized(this) { this.mDirtyFlags = 4L }
        requestRebind()
    }

    /**
     * Only the isRated registration at slot 0 with fieldId 0 adds bit value 1 and returns true.
     * Any other slot or field id returns false and leaves the flags unchanged.
     */
    override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        if (localFieldId != 0) {
            return false
        } else {
            val d = observable as ObservableBoolean?
            return if (fieldId == 0) {
                synchronized(this) { this.mDirtyFlags = mDirtyFlags or 1L }
                true
            } else {
                false
            }
        }
    }

    /**
     * Only variable id 5 is accepted, and its value must be a SettingPresenter or null, otherwise
     * the cast throws. Other ids return false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        val variableSet: Boolean
        if (5 == variableId) {
            this.setViewModel(variable as SettingPresenter?)
            variableSet = true
        } else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * Sets bit 1 (value 2) so the next executeBindings() recomputes the visibility from the new view model.
     */
    override fun setViewModel(viewModel: SettingPresenter?) {
        this.viewModel = viewModel
        synchronized(this) { this.mDirtyFlags = mDirtyFlags or 2L }
        // Uses the same id 5 that setVariable() accepts.
        this.notifyPropertyChanged(5)
        this.requestRebind()
    }

    /**
     * sViewsWithIds is filled once when the class initializes, before the secondary constructor
     * hands it to mapBindings(). Each id's view lands in the slot given here.
     */
    companion object {
        val sViewsWithIds: SparseIntArray

        init {
            val sparseIntArray = SparseIntArray()
            sViewsWithIds = sparseIntArray
            sparseIntArray.put(R.id.flAdplaceholder, 6)
            sparseIntArray.put(R.id.imgHome, 7)
            sparseIntArray.put(R.id.imgStar, 8)
            sparseIntArray.put(R.id.imgShare, 9)
            sparseIntArray.put(R.id.imgExit, 10)
        }
    }
}
