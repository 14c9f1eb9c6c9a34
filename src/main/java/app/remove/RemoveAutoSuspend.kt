/*
 * Sends the boxes chosen for removal together with the encoded root image. Encoding runs as a
 * child of scope while the box list is built, and await joins the two before a RemoveAutoRequest
 * goes to removeAuto, whose reply goes to ForwardingCallback.
 */
package app.remove

import app.ads.AppPreferences
import app.AppInitializer
import app.listener.ForwardingCallback
import app.network.ApiClientFactory
import com.torretix.magic.retouch.photoretouch.photoeditor.data.remote.model.RemoveAutoRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun RemoveAutoSuspend(
    scope: CoroutineScope,
    removeObjectViewModel: RemoveObjectViewModel
) {
    // Starts encoding in the caller's scope, so it can overlap the box loop below, depending on
    // that scope's dispatcher.
    val imageDeferred = scope.async {
        EncodeImageSuspend(
            removeObjectViewModel
        )
    }
    // Example: bbox [10, 20, 110, 220, 0.9] with status true sends [10, 20, 110, 220]. A false
    // status or only three values skips the box, so the list may be empty.
    val boxes = ArrayList<List<Float>>()
    val iterator = removeObjectViewModel.boundingBoxes.iterator()

    while (iterator.hasNext()) {
        val box = iterator.next()
        // Only boxes with status true and at least four bbox values are sent, each as its first four.
        if (box.status && box.bbox.size > 3) {
            val bbox = box.bbox
            boxes.add(
                listOf(
                    bbox[0],
                    bbox[1],
                    bbox[2],
                    bbox[3]
                )
            )
        }
    }
    // await rethrows any encoding failure here, before a request is built.
    val imageBase64 = imageDeferred.await()

    val removeAutoRequest =
        RemoveAutoRequest(imageBase64, boxes)
    AppInitializer.getContext()
    AppPreferences.getInstance()

    var baseUrl = AppPreferences.getString(
        "BASE_REMOVE_DETECT",
        "https://api.service.example/remove-object/api/"
    )
    // The fallback is also used when the stored value is empty.
    if (baseUrl == "") {
        baseUrl =
            "https://api.service.example/remove-object/api/"
    }
    ApiClientFactory.createApi(baseUrl).removeAuto(removeAutoRequest)
        .enqueue(ForwardingCallback(removeObjectViewModel))
}
