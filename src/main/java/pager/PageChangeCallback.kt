package pager

import androidx.viewpager2.widget.ViewPager2
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.boarding.OnboardingActivity

/**
 * Kind 2: a swipe to an onboarding page moves the dots there and loads that page's ad.
 */
class PageChangeCallback(val activity: OnboardingActivity, val kind: Int) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        activity.viewModel.getPosition().set(position)
        OnboardingActivity.loadNativeAd(activity, position)
    }
}
