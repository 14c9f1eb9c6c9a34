/*
 * Binds an onboarding layout to an OnboardingViewModel: four page-indicator images, a title text
 * that acts as the next button, and a ViewPager2. A new view model or a change to its position
 * observable sets bits in mDirtyFlags. executeBindings takes and clears those bits under a lock,
 * re-registers on the position, and gives the image for the current page the highlighted drawable.
 * Clicks on the title go through mCallback to onClick. On any page but the last, onClick advances
 * the position and the pager; on the last it may show an interstitial before the next screen
 * opens.
 */
package app.databinding

import ads.AdNetworkPreferences
import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableInt
import androidx.viewpager2.widget.ViewPager2
import app.dialog.BaseViewModel
import app.listener.ClickHandler
import app.listener.ClickListener
import androidx.databinding.adapters.TextViewBindingAdapter
import com.nlbn.ads.util.AdsBannerLoader
import com.nlbn.ads.util.AdsConfig
import com.nlbn.ads.util.AdsHelper
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.boarding.OnboardingActivity
import onboarding.OnboardingViewModel
import onboarding.OnboardingCallback

/**
 * The array comes from mapBindings. Slot 0 is the root ConstraintLayout, and the remaining slots
 * are handed to the parent in its argument order. Slot 7 is filled but not passed on.
 */
class OnboardingFragmentBindingImpl private constructor(
    view: View,
    bindings: Array<Any?>
) : OnboardingBinding(
    null,
    view,
    bindings[5] as AppCompatImageView,
    bindings[2] as AppCompatImageView,
    bindings[4] as AppCompatImageView,
    bindings[3] as AppCompatImageView,
    bindings[9] as FrameLayout,
    bindings[8] as RelativeLayout,
    bindings[1] as AppCompatTextView,
    bindings[6] as ViewPager2
), ClickHandler {
    /**
     * Starts with every bit set until invalidateAll() in init narrows it to 4. Bit 1 marks a position change,
     * bit 2 a new view model and bit 4 the initial full bind.
     */
    var mDirtyFlags : Long = -1L
    /**
     * Built in init with this class as handler and source id 1; onClick never reads the id.
     */
    val mCallback: ClickListener

    companion object {
        @JvmField
        val sViewIdIndices =  SparseIntArray().apply {
            // Maps view ids to array slots 6 to 9. The constructor asks mapBindings for 10 slots, so indices
            // 0 to 9 must stay in range.
            put(2131362730, 6)
            put(2131362523, 7)
            put(2131362528, 8)
            put(2131362223, 9)
        }
    }

    /**
     * mapBindings finds views by their tags and by the sViewIdIndices lookup, and fills a 10-slot
     * array for the private constructor.
     */
    constructor(view: View) : this(
        view,
        mapBindings(null, view, 10, null, sViewIdIndices)
    )

    /**
     * Clears the tags that mapBindings used to locate views, then tags the root so this binding
     * can be found from it.
     */
    init {
        imageOne.tag = null
        imageTwo.tag = null
        imageThree.tag = null
        imageFour.tag = null
        (bindings[0] as ConstraintLayout).tag = null
        titleText.tag = null
        setRootTag(view)
        // Assigned before invalidateAll() so the first executeBindings pass can attach it.
        mCallback = ClickListener(this, 1)
        invalidateAll()
    }

    /**
     * Does nothing when no view model is set or when BaseViewModel.allowAfter(800L) returns false.
     * The last page is size - 1, so with four items the ad path is reached at position 3.
     */
    override fun onClick(sourceId: Int) {
        val member = viewModel
        if(member != null){
            if (BaseViewModel.allowAfter(800L)) {
                if (member.getPosition().get() == member.listItemBoarding.size - 1) {
                    val activity = member.activity as OnboardingActivity
                    if (activity.canShowAds() && AdsHelper.getInstance(activity).consentInformation.canRequestAds()) {
                        val adManager = AdsBannerLoader.getInstance()
                        // isNonOrganic stays false without reading the preference whenever AdsConfig.enabled is
                        // false.
                        val isNonOrganic: Boolean
                        if (!AdsConfig.enabled) {
                            isNonOrganic = false
                        } else {
                            // Anything other than the "organic" network counts as an ad-sourced install
                            isNonOrganic = AdNetworkPreferences.sharedPreferences
                                .getString("admob_network", "organic") != "organic"
                        }
                        // On this path the method returns without calling openNextScreen here.
                        if (isNonOrganic && com.facebook.appevents.AppAds.showInterOnboarding) {
                            val adCallback = OnboardingCallback(activity, 0)
                            adManager
                                .loadAndShowInterstitial(activity, activity.getString(2131951905), adCallback)
                            return
                        }
                    }
                    // Reached when ads can't be shown, the request isn't allowed, or isNonOrganic or
                    // AppAds.showInterOnboarding is false.
                    activity.openNextScreen()
                } else {
                    // ObservableInt.set already notifies its observers, and notifyChange sends
                    // another whole-object change. Each reaches onFieldChangePosition and sets bit
                    // 1.
                    member.run {
                        getPosition().set(getPosition().get() + 1)
                        getPosition().notifyChange()
                    }
                    // The pager is moved using the activity's own binding and view model, not
                    // through member.
                    val currentScreen = member.activity as OnboardingActivity
                    val view = currentScreen.binding as OnboardingBinding
                    val currentFragment = currentScreen.viewModel as OnboardingViewModel
                    view.pager.setCurrentItem(currentFragment.getPosition().get())
                }
            }
        }
    }

    /**
     * Flags are copied and zeroed in one locked step, so changes that arrive during the pass set
     * fresh bits for the next pass instead of being lost.
     */
    override fun executeBindings() {
        var dirtyFlags: Long = 0L
        val member: OnboardingViewModel?
        var position: ObservableInt? = null
        var isPage3: Boolean
        var isPage1: Boolean
        var isPage2: Boolean
        var isPage0: Boolean
        var isNotPage2: Boolean
        var drawableOne: Drawable? = null
        var drawableTwo: Drawable? = null
        var drawableThree: Drawable? = null
        var drawableFour: Drawable? = null
        var nextLabel: String? = null
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        member = viewModel

        // 7 covers bits 1, 2 and 4, so any pending change recomputes all four drawables and the
        // label.
        val dirtyFlagSet: Long = dirtyFlags and 7L
        if(dirtyFlagSet != 0L){
            if (member != null) {
                position = member.getPosition()
            }
            // Slot 0 now watches the current position, and a null position drops the watch. This
            // is how a new view model's position starts driving rebinds.
            updateRegistration(0, position)
            // With no view model, page 0 is assumed, so imageTwo is highlighted.
            val page = if(position != null) position.get() else 0
            isPage2 = page == 2
            isPage0 = page == 0
            isPage3 = page == 3
            isPage1 = page == 1
            isNotPage2 = page != 2

            if (dirtyFlagSet != 0L){
                if (isPage2) {
                    dirtyFlags = dirtyFlags or 64L
                }
                else {
                    dirtyFlags = dirtyFlags or 32L
                }
            }
            if (dirtyFlags and 7L != 0L) {
                if (isPage0) {
                    dirtyFlags = dirtyFlags or 4096L
                }
                else {
                    dirtyFlags = dirtyFlags or 2048L
                }
            }
            if (dirtyFlags and 7L != 0L) {
                if (isPage3) {
                    dirtyFlags = dirtyFlags or 1024L
                }
                else {
                    dirtyFlags = dirtyFlags or 512L
                }
            }
            if (dirtyFlags and 7L != 0L) {
                if (isPage1) {
                    dirtyFlags = dirtyFlags or 16L
                }
                else {
                    dirtyFlags = dirtyFlags or 8L
                }
            }
            if (dirtyFlags and 7L != 0L) {
                if (isNotPage2) {
                    dirtyFlags = dirtyFlags or 256L
                }
                else {
                    dirtyFlags = dirtyFlags or 128L
                }
            }

            // The indicator of the current page gets the highlighted drawable
            val drawableThree1: Int = if(isPage2) 2131231265 else 2131231264
            // Pages do not map to views in order: page 0 lights imageTwo, 1 imageFour, 2
            // imageThree and 3 imageOne. A position outside 0 to 3 leaves all four plain.
            val drawableTwo1 : Int = if(isPage0) 2131231265 else 2131231264
            val drawableOne1: Int = if(isPage3) 2131231265 else 2131231264
            val drawableFour1: Int = if(isPage1) 2131231265 else 2131231264

            drawableThree = ContextCompat.getDrawable(imageThree.context, drawableThree1)
            drawableTwo = ContextCompat.getDrawable(imageTwo.context, drawableTwo1)
            drawableOne = ContextCompat.getDrawable(imageOne.context, drawableOne1)
            drawableFour = ContextCompat.getDrawable(imageFour.context, drawableFour1)
            // The label is the same string on every page and is re-applied on each full pass.
            nextLabel = titleText.resources.getString(2131952034)
        }

        if (0L != dirtyFlags and 7L) {
            imageOne.setImageDrawable(drawableOne)
            imageTwo.setImageDrawable(drawableTwo)
            imageThree.setImageDrawable(drawableThree)
            imageFour.setImageDrawable(drawableFour)
            TextViewBindingAdapter.setText(titleText, nextLabel)
        }
        // The click listener is attached only when bit 4 is set, after invalidateAll(). A position change or a
        // new view model alone does not reattach it.
        if (0L != dirtyFlags and 4L) {
            titleText.setOnClickListener(mCallback)
        }
    }

    /**
     * True while any bit is still waiting for executeBindings to take it.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    /**
     * Replaces the flags rather than adding to them. Bits 1 and 2 are dropped, but bit 4 alone
     * already forces a full recompute.
     */
    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 4L }
        requestRebind()
    }

    /**
     * Only local id 0 is ever registered, in executeBindings; every other id reports no change.
     */
    override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onFieldChangePosition(observable as ObservableInt?, fieldId)
            }
        }
        return false
    }

    /**
     * Field id 0 is the whole-object notification that set and notifyChange raise; other property
     * ids are ignored. Returning true asks the data binding framework for a rebind.
     */
    private fun onFieldChangePosition(observable: ObservableInt?, fieldId: Int): Boolean {
        if (fieldId != 0)  {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1L
        }
        return true
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // Variable id 5 is the view model. setViewModel passes the same 5 to notifyPropertyChanged().
        if (5 == variableId){
            setViewModel(variable as OnboardingViewModel?)
            return true
        }
        return false
    }

    /**
     * The next executeBindings pass registers on the new model's position and unregisters the old
     * one.
     */
    override fun setViewModel( member: OnboardingViewModel?) {
        viewModel = member
        synchronized(this) { mDirtyFlags = mDirtyFlags or 2L }
        notifyPropertyChanged(5)
        requestRebind()
    }
}
