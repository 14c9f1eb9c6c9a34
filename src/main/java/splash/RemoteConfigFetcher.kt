/*
 * Works like activateRemoteConfig but uses the FirebaseRemoteConfig singleton and first applies
 * fetch settings, resuming with true or false from fetchAndActivate's completion.
 */
package splash

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

suspend fun fetchRemoteConfig(viewModel: SplashViewModel) : Boolean {
    val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
    val settingsBuilder = FirebaseRemoteConfigSettings.Builder()
    // With 3600 seconds, a config fetched less than an hour ago is reused rather than fetched
    // again.
    settingsBuilder.setMinimumFetchIntervalInSeconds(3600L)
    val configSettings = settingsBuilder.build()
    return suspendCoroutine { continuation ->
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings)
        firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener {
            if (it.isSuccessful) {
                continuation.resume(true)
            } else {
                continuation.resume(false)
            }
        }
    }
}
