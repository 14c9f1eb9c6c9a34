/*
 * Turns the callback-based fetchAndActivate of the view model's FirebaseRemoteConfig into a
 * suspend call that resumes with true on success and false on any failure.
 */
package splash

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

suspend fun activateRemoteConfig(viewModel: SplashViewModel): Boolean {
    return suspendCoroutine { continuation ->
        (viewModel.remoteConfigService.target as FirebaseRemoteConfig).fetchAndActivate()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    continuation.resume(true)
                } else {
                    continuation.resume(false)
                }
            }
    }
}
