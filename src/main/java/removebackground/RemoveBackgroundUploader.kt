/*
 * Sends the root bitmap to the remote background-removal API. It encodes bitmapRoot as lossless
 * PNG, Base64-encodes the bytes into a RemoveBackgroundRequest and reads the base URL from remote
 * config. The call is enqueued asynchronously with a TaskDispatcher holding the view model, so the
 * result is handled there; invoke returns once the call is queued.
 */
package removebackground

import android.graphics.Bitmap
import android.util.Base64
import app.AppInitializer
import app.config.RemoteConfigHelper
import app.network.ApiClientFactory
import app.util.TaskDispatcher
import com.torretix.magic.retouch.photoretouch.photoeditor.data.remote.model.RemoveBackgroundRequest
import kotlinx.coroutines.CoroutineScope
import java.io.ByteArrayOutputStream

/**
 * Background upload pipeline.
 */
class RemoveBackgroundUploader(private val viewModel: BackgroundEditorViewModel) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val stream = ByteArrayOutputStream()
        viewModel.bitmapRoot.compress(Bitmap.CompressFormat.PNG, 100, stream)
        val imageBase64 = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT)
        val request = RemoveBackgroundRequest(imageBase64)
        RemoteConfigHelper.load()
        val baseUrl = RemoteConfigHelper.getString(
            "BASE_REMOVE_BG",
            "https://api.service.example/remove-object/api/"
        )
        // A configured value that is an empty string falls back to the same default URL used when
        // the key is missing.
        ApiClientFactory.createApi(
            baseUrl
                .takeIf { it != "" }
                ?: "https://api.service.example/remove-object/api/"
        )
            .removeBackground(request)
            .enqueue(TaskDispatcher(viewModel, 10))
    }
}
