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
import app.dialog.SqlStatementHelper
import app.listener.ClickHandler
import app.listener.ClickListener
import androidx.databinding.adapters.TextViewBindingAdapter
import com.nlbn.ads.util.AdsBannerLoader
import com.nlbn.ads.util.AdsConfig
import com.nlbn.ads.util.AdsHelper
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.boarding.OnboardingActivity
import onboarding.OnBoardingFragment
import onboarding.OnboardingCallback

class OnboardingFragmentBindingImpl private constructor(
    view: View,
    os: Array<Any?>
) : OnboardingBinding(
    null,
    view,
    os[5] as AppCompatImageView,
    os[2] as AppCompatImageView,
    os[4] as AppCompatImageView,
    os[3] as AppCompatImageView,
    os[9] as FrameLayout,
    os[8] as RelativeLayout,
    os[1] as AppCompatTextView,
    os[6] as ViewPager2
), ClickHandler {
    /**
     * Starts with every bit set until o() in init narrows it to 4. Bit 1 marks a position change,
     * bit 2 a new view model and bit 4 the initial full bind.
     */
    var mDirtyFlags : Long = -1L
    val mCallback: ClickListener

    companion object {
        @JvmField
        val sViewIdIndices =  SparseIntArray().apply {
            // Maps view ids to array slots 6 to 9. The constructor asks q for 10 slots, so indices
            // 0 to 9 must stay in range.
            put(2131362730, 6)
            put(2131362523, 7)
            put(2131362528, 8)
            put(2131362223, 9)
        }
    }

    constructor(view: View) : this(
        view,
        mapBindings(null, view, 10, null, sViewIdIndices)
    )

    init {
        imageOne.tag = null
        imageTwo.tag = null
        imageThree.tag = null
        imageFour.tag = null
        (os[0] as ConstraintLayout).tag = null
        titleText.tag = null
        setRootTag(view)
        mCallback = ClickListener(this, 1)
        invalidateAll()
    }

    /**
     * sourceId is ignored because this binding creates only one ClickListener, with id 1.
     */
    override fun onClick(sourceId: Int) {
        val member = viewModel
        if(member != null){
            if (SqlStatementHelper.allowAfter(800L)) {
                // If listItemBoarding is empty, size - 1 is -1, so a non-negative position never
                // takes this branch.
                if (member.getPosition().get() == member.listItemBoarding.size - 1) {
                    val activity = member.activity as OnboardingActivity
                    if (activity.canShowAds() && AdsHelper.getInstance(activity).consentInformation.canRequestAds()) {
                        val adManager = AdsBannerLoader.getInstance()
                        // isIap stays false without reading the preference whenever o_2.d is
                        // false.
                        val isIap: Boolean
                        if (!AdsConfig.enabled) {
                            isIap = false
                        } else {
                            // Anything other than the "organic" network counts as an ad-sourced install
                            isIap = AdNetworkPreferences.sharedPreferences
                                .getString("admob_network", "organic") != "organic"
                        }
                        if (isIap && com.facebook.appevents.AppAds.showInterOnboarding) {
                            val adCallback = OnboardingCallback(activity, 0)
                            adManager
                                .loadAndShowInterstitial(activity, activity.getString(2131951905), adCallback)
                            // Returning here skips openNextScreen, so this click does not also
                            // leave the screen.
                            return
                        }
                    }
                    // Reached when ads can't be shown, the request isn't allowed, or isIap or
                    // AppAds.showInterOnboarding is false.
                    activity.openNextScreen()
                } else {
                    member.run {
                        getPosition().set(getPosition().get() + 1)
                        getPosition().notifyChange()
                    }
                    val currentScreen = member.activity as OnboardingActivity
                    val view = currentScreen.binding as OnboardingBinding
                    val currentFragment = currentScreen.viewModel as OnBoardingFragment
                    // The pager index is read back from the activity's view model after the
                    // increment, not from member.
                    view.pager.setCurrentItem(currentFragment.getPosition().get())
                }
            }
        }
    }

    override fun executeBindings() {
        var dirtyFlags: Long = 0L
        val member: OnBoardingFragment?
        var position: ObservableInt? = null
        var skip: Boolean
        var third: Boolean
        var second: Boolean
        var privacy: Boolean
        var notSecond: Boolean
        var drawableOne: Drawable? = null
        var drawableTwo: Drawable? = null
        var drawableThree: Drawable? = null
        var drawableFour: Drawable? = null
        var tag: String? = null
        // Flags are read and cleared together under the lock, so a change flagged during this pass
        // stays set for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        member = viewModel

        val dirtyFlagSet: Long = dirtyFlags and 7L
        if(dirtyFlagSet != 0L){
            if (member != null) {
                position = member.getPosition()
            }
            updateRegistration(0, position)
            // A null position binds as index 0.
            val anotherInt = if(position != null) position.get() else 0
            second = anotherInt == 2
            privacy = anotherInt == 0
            skip = anotherInt == 3
            third = anotherInt == 1
            notSecond = anotherInt != 2

            if (dirtyFlagSet != 0L){
                if (second) {
                    dirtyFlags = dirtyFlags or 64L
                }
                else {
                    dirtyFlags = dirtyFlags or 32L
                }
            }
            if (dirtyFlags and 7L != 0L) {
                if (privacy) {
                    dirtyFlags = dirtyFlags or 4096L
                }
                else {
                    dirtyFlags = dirtyFlags or 2048L
                }
            }
            if (dirtyFlags and 7L != 0L) {
                if (skip) {
                    dirtyFlags = dirtyFlags or 1024L
                }
                else {
                    dirtyFlags = dirtyFlags or 512L
                }
            }
            if (dirtyFlags and 7L != 0L) {
                if (third) {
                    dirtyFlags = dirtyFlags or 16L
                }
                else {
                    dirtyFlags = dirtyFlags or 8L
                }
            }
            if (dirtyFlags and 7L != 0L) {
                if (notSecond) {
                    dirtyFlags = dirtyFlags or 256L
                }
                else {
                    dirtyFlags = dirtyFlags or 128L
                }
            }

            // The indicator of the current page gets the highlighted drawable
            val drawableThree1: Int = if(second) 2131231265 else 2131231264
            // For example, position 2 gives imageThree 2131231265 and the other three 2131231264.
            // Any value outside 0 to 3 gives 2131231264 to all four.
            val drawableTwo1 : Int = if(privacy) 2131231265 else 2131231264
            val drawableOne1: Int = if(skip) 2131231265 else 2131231264
            val drawableFour1: Int = if(third) 2131231265 else 2131231264

            drawableThree = ContextCompat.getDrawable(imageThree.context, drawableThree1)
            drawableTwo = ContextCompat.getDrawable(imageTwo.context, drawableTwo1)
            drawableOne = ContextCompat.getDrawable(imageOne.context, drawableOne1)
            drawableFour = ContextCompat.getDrawable(imageFour.context, drawableFour1)
            tag = titleText.resources.getString(2131952034)
        }

        // Any of bits 1, 2 or 4 refreshes all four indicators and the title together.
        if (0L != dirtyFlags and 7L) {
            imageOne.setImageDrawable(drawableOne)
            imageTwo.setImageDrawable(drawableTwo)
            imageThree.setImageDrawable(drawableThree)
            imageFour.setImageDrawable(drawableFour)
            TextViewBindingAdapter.setText(titleText, tag)
        }
        // The click listener is attached only when bit 4 is set, after o(). A position change or a
        // new view model alone does not reattach it.
        if (0L != dirtyFlags and 4L) {
            titleText.setOnClickListener(mCallback)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 4L }
        requestRebind()
    }

    override fun onFieldChange(v: Int, observable: Any?, i: Int): Boolean {
        when (v) {
            0 -> {
                return onFieldChangePosition(observable as ObservableInt?, i)
            }
        }
        return false
    }

    private fun onFieldChangePosition(observable: ObservableInt?, v: Int): Boolean {
        // Only field id 0 marks the binding dirty. Other ids return false and leave the flags
        // unchanged.
        if (v != 0)  {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1L
        }
        return true
    }

    override fun setVariable(v: Int, observable: Any?): Boolean {
        // Variable id 5 is the view model. setViewModel passes the same 5 to i().
        if (5 == v){
            setViewModel(observable as OnBoardingFragment?)
            return true
        }
        return false
    }

    override fun setViewModel( member: OnBoardingFragment?) {
        viewModel = member
        synchronized(this) { mDirtyFlags = mDirtyFlags or 2L }
        notifyPropertyChanged(5)
        requestRebind()
    }
}
