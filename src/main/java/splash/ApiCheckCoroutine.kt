/*
 * Picks the fastest-responding API host once remote config has been activated. It waits for
 * activateRemoteConfig, reads the PING_URL string as a JSON map of name to URL, and times one
 * request to each URL through ApiProvider.gemApi. It then passes the winning name plus a hyphen to
 * remoteConfigService.applyUrlPrefix. No prefix is applied if activation fails, the string is
 * empty, or no request succeeds.
 */
package splash

import com.google.gson.Gson
import com.torretix.magic.retouch.photoretouch.photoeditor.service.ApiConfigMapType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import model.ApiLatency
import network.ApiProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import startup.ApiInitializer
import java.io.IOException

suspend fun checkApis(scope: CoroutineScope, viewModel: SplashViewModel) {
    if (scope.async {
            activateRemoteConfig(viewModel)
        }.await()) {
        val remoteConfigService = viewModel.remoteConfigService
        var pingUrl = (remoteConfigService.target as FirebaseRemoteConfig).getString("PING_URL")
        if (pingUrl.isNotEmpty()) {
            var apiUrls: Map<String, String> =
                Gson().fromJson(pingUrl, ApiConfigMapType().type)
            val responseTimes = mutableListOf<ApiLatency>()
            for ((key, value) in apiUrls) {
                val startTime = System.currentTimeMillis()
                try {
                    ApiInitializer.ensureInitialized()
                    val response = ApiProvider.gemApi.fetchUrl(value).execute()
                    // Only successful responses are recorded. Non-success responses and
                    // IOExceptions drop that host from the race, and other exception types
                    // propagate out of checkApis.
                    if (response.isSuccessful) {
                        val endTime = System.currentTimeMillis()
                        responseTimes.add(ApiLatency(key, endTime - startTime))
                    }
                } catch (e: IOException) {
                    println("$key: Error - ${e.message}")
                }
            }
            if (responseTimes.isNotEmpty()) {
                if (responseTimes.size > 1) {
                    responseTimes.sortWith(compareBy { it.latency })
                }
                // For example, latencies a=120 and b=80 sort to [b, a], so the prefix is "b-".
                remoteConfigService.applyUrlPrefix(responseTimes.first().name + "-")
            }
        }
    }
}
