package splash

import androidx.lifecycle.lifecycleScope
import com.google.android.ump.FormError
import com.nlbn.ads.util.AdsHelper
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.splash.SplashActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Once consent is settled (or failed), kind 0 fills the splash bar, applies the remote config, then
 * starts the splash ads and timers, and meanwhile picks the fastest image server.
 */
class OnConsent(val activity: SplashActivity, val kind: Int) : AdsHelper.OnConsentGatheringCompleteListener {
    override fun consentGatheringComplete(error: FormError?) {
        val viewModel = activity.presenter
        activity.lifecycleScope.launch { launchSplashLayout(activity) }
        activity.lifecycleScope.launch {
            gateRemoteConfig(this, viewModel)
            SplashStartTask(activity, 0).run()
            launch(Dispatchers.IO) { checkApis(this, viewModel) }
        }
    }
}
