/*
 * One object serves three listener interfaces. Each callback casts target to the class its role
 * needs, so a target of the wrong type throws ClassCastException. The crop callbacks run in the
 * crop screen's listener role, and the response and failure callbacks update the background
 * editor's model on the UI thread.
 */
package app.util

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import com.torretix.magic.retouch.photoretouch.photoeditor.R
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.crop.CropImageActivity
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.removebackground.RemoveBackgroundActivity
import com.yalantis.ucrop.view.TransformImageView
import listener.PermissionSheetListener
import okhttp3.ResponseBody
import removebackground.BackgroundEditorViewModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Kind 0: the crop screen's image listener (first history entry, angle text, a history entry once
 * a pinch or turn settles, failure). Kind 9: the background editor's permission sheet (a permanent
 * denial opens the app's settings). Kind 10: the background editor's rembg answer, whose picture
 * becomes the cut-out.
 */
class TaskDispatcher(private val target: Any, private val kind: Int) :
    TransformImageView.TransformImageListener, PermissionSheetListener, Callback<ResponseBody> {

    /**
     * The loaded image becomes the first history state.
     */
    override fun onLoadComplete() = (target as CropImageActivity).addHistoryState()

    /**
     * Without a photo the crop screen cannot work, so it reports the failure and closes.
     */
    override fun onLoadFailure(e: Exception) {
        val activity = target as CropImageActivity
        Toast.makeText(activity, R.string.photo_load_failed, Toast.LENGTH_SHORT).show()
        activity.finish()
    }

    /**
     * The text is updated before the helper is triggered on each rotation.
     */
    override fun onRotate(currentAngle: Float) {
        updateAngleText(currentAngle)
        (target as CropImageActivity).aspectRatioHelper.trigger()
    }

    override fun onScale(currentScale: Float) = (target as CropImageActivity).aspectRatioHelper.trigger()

    fun updateAngleText(angle: Float) {
        // Rounds to whole degrees: 44.6 becomes 45 and shows "45°", while -0.4 rounds to 0 and
        // clears the text.
        val degrees = Math.round(angle)
        (target as CropImageActivity).viewModel.valueAngle.set(if (degrees == 0) "" else "$degrees°")
    }

    override fun check() {
        val activity = target as RemoveBackgroundActivity
        // Uri.fromParts builds a package URI from the app's own package name, which opens this
        // app's details page in the system settings.
        activity.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        )
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        val viewModel = target as BackgroundEditorViewModel
        // An unsuccessful response, a missing body or bytes that don't decode each leave decoded
        // null.
        val decoded = if (response.isSuccessful) response.body()?.byteStream()?.let { BitmapFactory.decodeStream(it) } else null
        // Those cases take the same path as a network failure.
        if (decoded == null) return onFailure(call, IllegalStateException("no picture in the answer"))
        // The answer is stretched to the photo's size with filtering: a 512×512 answer on a
        // 1080×1440 photo becomes 1080×1440.
        val cutout = Bitmap.createScaledBitmap(decoded, viewModel.bitmapRoot.width, viewModel.bitmapRoot.height, true)
        val activity = viewModel.activityHost as RemoveBackgroundActivity
        // runOnUiThread runs at once when already on the UI thread and posts otherwise, so the
        // view and observable updates happen there either way.
        activity.runOnUiThread {
            viewModel.bitmap = cutout
            activity.removeBgView.maskView.updateMask(cutout)
            viewModel.isProcessing.set(false)
            viewModel.showTutorialDialog()
        }
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        val viewModel = target as BackgroundEditorViewModel
        val activity = viewModel.activityHost as RemoveBackgroundActivity
        // Clears loading and shows the failure toast on the UI thread, whichever thread delivered
        // the failure.
        activity.runOnUiThread {
            viewModel.loading.set(false)
            Toast.makeText(activity, R.string.remove_failed, Toast.LENGTH_SHORT).show()
        }
    }
}
