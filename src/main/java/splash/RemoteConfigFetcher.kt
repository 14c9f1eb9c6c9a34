package splash

import com.google.android.gms.tasks.Tasks
import config.RemoteConfigSettings
import remoteconfig.RemoteConfig
import tasks.ConfigCallable
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

suspend fun fetchRemoteConfig(viewModel: SplashViewModel) : Boolean {
    val firebaseRemoteConfig = RemoteConfig.getInstance()
    val settingsBuilder = RemoteConfigSettings()
    // Values fetched within the last 3600 seconds are reused instead of fetched again.
    settingsBuilder.setMinimumFetchInterval(3600L)
    val configSettings = RemoteConfigSettings(settingsBuilder)
    return suspendCoroutine { continuation ->
        Tasks.call(firebaseRemoteConfig.executor, ConfigCallable(firebaseRemoteConfig, 5, configSettings))
        firebaseRemoteConfig.refresh()
        firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener {
            // Any successful task counts, even if no new values were activated.
            if (it.isSuccessful) {
                continuation.resume(true)
            } else {
                continuation.resume(false)
            }
        }
    }
}
