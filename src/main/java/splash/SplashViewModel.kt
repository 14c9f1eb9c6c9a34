package splash

import android.content.Context
import app.bridge.AdapterHost
import app.dialog.BaseViewModel
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * The splash screen's view model: holds the remote config, with the app's own values as its
 * defaults.
 */
class SplashViewModel(context: Context, view: SplashView) : BaseViewModel(context, view) {
    lateinit var remoteConfigService: AdapterHost

    override fun setup() {
        remoteConfigService = AdapterHost(0)
        (remoteConfigService.target as FirebaseRemoteConfig).setDefaultsAsync(remoteConfigDefaults())
    }
}
