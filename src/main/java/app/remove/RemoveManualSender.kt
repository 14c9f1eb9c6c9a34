package app.remove

import L8.E_2
import L8.G_2
import L8.J_2
import app.ads.AppPreferences
import app.adapter.ViewCallbacks
import app.core.AppInitializer
import app.network.ApiClientFactory
import app.network.RemoteApi
import com.torretix.magic.retouch.photoretouch.photoeditor.data.remote.model.RemoveManualRequest

/**
 * Builds a manual-removal request from the encoded result image and mask and queues it
 * asynchronously; the response goes to ViewCallbacks, not back to this coroutine.
 */
class RemoveManualSender(private val viewModel: RemoveObjectViewModel) {

    suspend fun runSuspend(scope: E_2) {
        val bitmapDeferred = G_2.b(scope, EncodeResultSuspend(viewModel))
        val maskDeferred: J_2 = G_2.b(scope, EncodeMaskSuspend(viewModel))
        val imageBase64 = bitmapDeferred.p() as String
        val maskBase64 = maskDeferred.s() as String

        val request = RemoveManualRequest(imageBase64, maskBase64)

        AppInitializer.getInstance()
        AppPreferences.getInstance()
        // A stored value overrides the default URL, and the same default is used when the key is
        // missing.
        val baseUrl = AppPreferences.getString("BASE_REMOVE_MANUAL", "https://api.service.example/remove-object/api/")
        // An empty configured URL falls back to the default one
        (ApiClientFactory.createApi(if (baseUrl != "") baseUrl else "https://api.service.example/remove-object/api/") as RemoteApi)
            .removeManual(request)
            .enqueue(ViewCallbacks(viewModel, 2))
    }
}
