/*
 * Encodes the root bitmap the same way EncodeImageSuspend does, but inline, wraps it in a
 * PredictRequest and sends it to an API built for a base URL read from the BASE_AUTO_DETECT
 * preference.
 */
package app.remove

import android.graphics.Bitmap
import android.util.Base64
import app.ads.AppPreferences
import app.callback.ObjectDetectionCallback
import app.AppInitializer
import app.network.ApiClientFactory
import com.torretix.magic.retouch.photoretouch.photoeditor.data.remote.model.PredictRequest
import java.io.ByteArrayOutputStream

/**
 * Posts the root bitmap as base64 PNG to predictObject. The reply is handled later by
 * ObjectDetectionCallback with kind 8, so this returns before it arrives.
 */
suspend fun PredictRemoveSuspend(removeObjectViewModel: RemoveObjectViewModel) {
    val bitmap = removeObjectViewModel.bitmapRoot
    val byteArrayOutputStream = ByteArrayOutputStream()
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
    val imageBase64: String =
        Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT)
    val predictRequest = PredictRequest(imageBase64)
    AppInitializer.getContext()
    AppPreferences.getInstance()
    val fallback =
        "https://api.service.example/remove-object/api/"
    // The fallback is passed as the default and is also used when the stored value is empty, so
    // createApi always gets a non-empty URL.
    var baseUrl = AppPreferences.getString("BASE_AUTO_DETECT", fallback)
    if (baseUrl == "") {
        baseUrl = fallback
    }
    // A client is created for each request. enqueue delivers success or failure only to the
    // callback, never to this function's caller.
    ApiClientFactory.createApi(baseUrl)
        .predictObject(predictRequest)
        .enqueue(ObjectDetectionCallback(removeObjectViewModel, 8))
}
