package app.remove

import app.ads.AppPreferences
import app.AppInitializer
import app.listener.ForwardingCallback
import app.network.ApiClientFactory
import app.network.RemoteApi
import com.torretix.magic.retouch.photoretouch.photoeditor.data.remote.model.RemoveAutoRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun RemoveAutoSuspend(
    coroutineScopeHolder: CoroutineScope,
    removeObjectViewModel: RemoveObjectViewModel
) {
    // Encoding starts concurrently while boxes are collected, and is awaited only when the request
    // is built.
    val await = coroutineScopeHolder.async {
        EncodeImageSuspend(
            removeObjectViewModel
        )
    }
    val arrayList = ArrayList<List<Float>>()
    val it = removeObjectViewModel.boundingBoxes.iterator()

    while (it.hasNext()) {
        val next = it.next()
        // Only boxes with status true and at least four bbox values are sent, each as its first four.
        if (next.status && next.bbox.size > 3) {
            val bbox = next.bbox
            arrayList.add(
                listOf(
                    bbox[0],
                    bbox[1],
                    bbox[2],
                    bbox[3]
                )
            )
        }
    }
    val await2 = await.await()

    val removeAutoRequest =
        RemoveAutoRequest(await2, arrayList)
    AppInitializer.getContext()
    AppPreferences.getInstance()

    var string = AppPreferences.getString(
        "BASE_REMOVE_DETECT",
        "https://api.service.example/remove-object/api/"
    )
    // A stored empty string falls back to the default URL. The reply arrives later through
    // ForwardingCallback.
    if (string == "") {
        string =
            "https://api.service.example/remove-object/api/"
    }
    (ApiClientFactory.createApi(string) as RemoteApi).removeAuto(removeAutoRequest)
        .enqueue(ForwardingCallback(removeObjectViewModel))
}
