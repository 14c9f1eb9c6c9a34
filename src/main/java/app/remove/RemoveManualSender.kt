/*
 * Turns two pieces of view-model data into encoded strings in parallel and posts them together as
 * a manual-removal request. The base URL comes from app preferences, and the network reply goes to
 * ViewCallbacks bound to the same view model.
 */
package app.remove

import app.ads.AppPreferences
import app.adapter.ViewCallbacks
import app.AppInitializer
import app.network.ApiClientFactory
import com.torretix.magic.retouch.photoretouch.photoeditor.data.remote.model.RemoveManualRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

class RemoveManualSender(private val viewModel: RemoveObjectViewModel) {

    /**
     * Both async tasks start before either is awaited, so the two encodings overlap. If either one
     * throws, await rethrows it and no request is built or sent.
     */
    suspend fun runSuspend(scope: CoroutineScope) {
        val bitmapDeferred = scope.async { EncodeResultSuspend(viewModel) }
        val maskDeferred: Deferred<String> = scope.async { EncodeMaskSuspend(viewModel) }
        val imageBase64 = bitmapDeferred.await()
        val maskBase64 = maskDeferred.await()

        val request = RemoveManualRequest(imageBase64, maskBase64)

        AppInitializer.getContext()
        AppPreferences.getInstance()
        // A stored value under this key replaces the default base URL.
        val baseUrl = AppPreferences.getString("BASE_REMOVE_MANUAL", "https://api.service.example/remove-object/api/")
        // An empty configured URL falls back to the default one
        ApiClientFactory.createApi(if (baseUrl != "") baseUrl else "https://api.service.example/remove-object/api/")
            .removeManual(request)
            .enqueue(ViewCallbacks(viewModel, 2))
    }
}
