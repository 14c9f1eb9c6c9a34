package app.databinding

import adnetwork.AdNetworkPreferences
import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.a_2
import androidx.databinding.g_2
import androidx.viewpager2.widget.ViewPager2
import app.dialog.SqlStatementHelper
import app.listener.ClickHandler
import app.listener.ClickListener
import bindingadapters.TextAdapter
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.boarding.OnboardingActivity
import onboarding.OnBoardingFragment
import onboarding.OnboardingAdCallback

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
        androidx.databinding.l_2.q(view, 10, null, sViewIdIndices)
    )

    init {
        imageOne.tag = null
        imageTwo.tag = null
        imageThree.tag = null
        imageFour.tag = null
        (os[0] as ConstraintLayout).tag = null
        titleText.tag = null
        t(view)
        mCallback = ClickListener(this, 1)
        o()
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
                if (member.position.c == member.listItemBoarding.size - 1) {
                    val activity = member.activity as OnboardingActivity
                    if (activity.canShowAds() && com.nlbn.ads.util.t_2.e(activity).b.canRequestAds()) {
                        val adManager = com.nlbn.ads.util.k_2.c()
                        // isIap stays false without reading the preference whenever o_2.d is
                        // false.
                        val isIap: Boolean
                        if (!com.nlbn.ads.util.o_2.d) {
                            isIap = false
                        } else {
                            android.support.v4.media.session.a_2.D(adManager.d as com.nlbn.ads.util.m_2)
                            android.support.v4.media.session.a_2.v(adManager.d as com.nlbn.ads.util.m_2)
                            // Anything other than the "organic" network counts as an ad-sourced install
                            isIap = AdNetworkPreferences.preferences
                                .getString("admob_network", "organic") != "organic"
                        }
                        if (isIap && com.facebook.appevents.g_2.y) {
                            val adCallback = OnboardingAdCallback(activity, 0)
                            com.nlbn.ads.util.k_2.c()
                                .d(activity, activity.getString(2131951905), adCallback)
                            // Returning here skips openNextScreen, so this click does not also
                            // leave the screen.
                            return
                        }
                    }
                    // Reached when ads can't be shown, the request isn't allowed, or isIap or
                    // g_2.y is false.
                    activity.openNextScreen()
                } else {
                    member.run {
                        position.j(position.c + 1)
                        position.f()
                    }
                    val currentScreen = member.activity as OnboardingActivity
                    val view = currentScreen.binding as OnboardingBinding
                    val currentFragment = currentScreen.viewModel as OnBoardingFragment
                    // The pager index is read back from the activity's view model after the
                    // increment, not from member.
                    view.pager.b(currentFragment.position.c)
                }
            }
        }
    }

    override fun j() {
        var dirtyFlags: Long = 0L
        val member: OnBoardingFragment?
        var position: g_2? = null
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
                position = member.position
            }
            v(0, position)
            // A null position binds as index 0.
            val anotherInt = if(position != null) position.c else 0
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

            drawableThree = com.facebook.appevents.m_2.o(imageThree.context, drawableThree1)
            drawableTwo = com.facebook.appevents.m_2.o(imageTwo.context, drawableTwo1)
            drawableOne = com.facebook.appevents.m_2.o(imageOne.context, drawableOne1)
            drawableFour = com.facebook.appevents.m_2.o(imageFour.context, drawableFour1)
            tag = titleText.resources.getString(2131952034)
        }

        // Any of bits 1, 2 or 4 refreshes all four indicators and the title together.
        if (0L != dirtyFlags and 7L) {
            imageOne.setImageDrawable(drawableOne)
            imageTwo.setImageDrawable(drawableTwo)
            imageThree.setImageDrawable(drawableThree)
            imageFour.setImageDrawable(drawableFour)
            TextAdapter.setTextIfChanged(titleText, tag)
        }
        // The click listener is attached only when bit 4 is set, after o(). A position change or a
        // new view model alone does not reattach it.
        if (0L != dirtyFlags and 4L) {
            titleText.setOnClickListener(mCallback)
        }
    }

    override fun n(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun o() {
        synchronized(this) { mDirtyFlags = 4L }
        s()
    }

    override fun r(v: Int, i: Int, observable: a_2?): Boolean {
        when (v) {
            0 -> {
                return onFieldChangePosition(observable as g_2?, i)
            }
        }
        return false
    }

    private fun onFieldChangePosition(observable: g_2?, v: Int): Boolean {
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

    override fun u(v: Int, observable: Any?): Boolean {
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
        i(5)
        s()
    }
}
