package app.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.ViewDataBinding
import androidx.viewpager2.widget.ViewPager2
import onboarding.OnboardingViewModel

/**
 * Binding of activity_onboarding: the four page dots, the ad box and its frame, Next and the pager.
 */
abstract class OnboardingBinding(
    bindingComponent: Any?,
    root: View,
    @JvmField val imageOne: AppCompatImageView,
    @JvmField val imageTwo: AppCompatImageView,
    @JvmField val imageThree: AppCompatImageView,
    @JvmField val imageFour: AppCompatImageView,
    @JvmField val frameLayout: FrameLayout,
    @JvmField val rlNative: RelativeLayout,
    @JvmField val titleText: AppCompatTextView,
    @JvmField val pager: ViewPager2,
) : ViewDataBinding(bindingComponent, root, 1) {
    /** Setting it rebinds the whole layout. */
    var viewModel: OnboardingViewModel? = null
        @JvmName("assignViewModel")
        set(value) {
            field = value
            invalidateAll()
        }

    abstract fun setViewModel(member: OnboardingViewModel?)
}
