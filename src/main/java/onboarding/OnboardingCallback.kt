package onboarding

import android.app.Activity
import android.content.Intent
import com.nlbn.ads.util.AdCallback
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.boarding.OnboardingActivity
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.language.LanguageActivity

/**
 * What follows a full-screen ad, shown or not: kind 7 leaves the splash for the language screen,
 * kind 0 leaves onboarding for the next screen.
 */
class OnboardingCallback(val activity: Activity, val kind: Int) : AdCallback() {
    override fun onNextAction() {
        when (kind) {
            7 -> {
                activity.startActivity(Intent(activity, LanguageActivity::class.java))
                activity.finish()
            }
            else -> (activity as OnboardingActivity).openNextScreen()
        }
    }
}
