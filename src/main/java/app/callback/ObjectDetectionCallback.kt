/*
 * Handles the object-detection reply for a RemoveObjectViewModel whose host must be a
 * RemoveActivity. A successful reply with data replaces the view model's boxes and pushes them to
 * the overlay, the layer list, the layer count and the auto history. An empty or failed reply
 * shows a toast instead, and loading is hidden in every case.
 */
package app.callback

import app.remove.RemoveObjectViewModel
import com.torretix.magic.retouch.photoretouch.photoeditor.data.remote.model.PredictResponse
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.remove.RemoveActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Kind 8: the detected objects of the photo become its boxes, outlined on the photo and listed as
 * layers, and the first state of the detected-object history.
 */
class ObjectDetectionCallback(val target: Any, val kind: Int) : Callback<PredictResponse> {

    override fun onResponse(call: Call<PredictResponse>, response: Response<PredictResponse>) {
        val viewModel = target as RemoveObjectViewModel
        val activity = viewModel.host as RemoveActivity
        val data = response.body()?.data
        if (response.isSuccessful && data != null) {
            // Cleared first so a repeated detection replaces the boxes rather than adding to them;
            // with three boxes, countLayer becomes "3".
            viewModel.boundingBoxes.clear()
            viewModel.boundingBoxes.addAll(data)
            activity.retouchOverlay().showBoundingBoxes(viewModel.boundingBoxes)
            viewModel.adapterLayer.get()?.setData(viewModel.boundingBoxes)
            viewModel.countLayer.set(viewModel.boundingBoxes.size.toString())
            viewModel.historyAutoManager.addState(viewModel.bitmapRoot, viewModel.boundingBoxes)
        } else {
            activity.showToast()
        }
        activity.hideLoading()
    }

    override fun onFailure(call: Call<PredictResponse>, t: Throwable) {
        val activity = (target as RemoveObjectViewModel).host as RemoveActivity
        activity.hideLoading()
        activity.showToast()
    }
}
