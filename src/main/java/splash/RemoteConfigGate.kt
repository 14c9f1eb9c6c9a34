/*
 * Awaits fetchRemoteConfig in the given scope and calls applyRemoteConfig on the main thread only
 * when it reports success.
 */
package splash

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

suspend fun gateRemoteConfig(scope: CoroutineScope, viewModel: SplashViewModel) {
    if (scope.async {
            fetchRemoteConfig(viewModel)
        }.await()){
        withContext(Dispatchers.Main){
            applyRemoteConfig(viewModel)
        }
    }
}
