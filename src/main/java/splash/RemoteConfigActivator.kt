package splash

import remoteconfig.RemoteConfig
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

suspend fun activateRemoteConfig(viewModel: SplashViewModel): Boolean {
    return suspendCoroutine { continuation ->
        (viewModel.remoteConfigService.target as RemoteConfig).fetchAndActivate()
            .addOnCompleteListener { task ->
                if (task.isSuccessful&&task.result) {
                    continuation.resume(true)
                } else {
                    continuation.resume(false)
                }
            }
    }
}
