/*
 * doInBackground builds one matrix that maps the source bitmap into an output the size of the crop
 * frame, saves it, and returns null or the caught error. onPostExecute then turns that into
 * onBitmapCropped or onCropFailure on the main thread, and the width and height fields carry the
 * saved size between the two.
 */
package app.crop.task

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.net.Uri
import android.os.AsyncTask
import app.crop.model.CropImageState
import app.crop.params.CropOutputParams
import com.yalantis.ucrop.callback.BitmapCropCallback
import java.io.File
import java.io.FileOutputStream

/**
 * Cuts the shown photo to the crop frame off the main thread and saves it to the output path: the
 * photo is mirrored if flipped, turned by the angle, and the frame's part is taken at the photo's
 * own scale.
 */
class BitmapCropTask(
    private val viewBitmap: Bitmap?,
    private val state: CropImageState,
    private val params: CropOutputParams,
    private val callback: BitmapCropCallback?
) : AsyncTask<Void, Void, Throwable?>() {
    private var width = 0
    private var height = 0

    override fun doInBackground(vararg nothing: Void?): Throwable? {
        // A missing bitmap is returned as the failure instead of being thrown.
        val bitmap = viewBitmap ?: return NullPointerException("ViewBitmap is null")
        return try {
            val cropRect = state.cropRect
            var resize = 1f
            // Frame size in view pixels divided by the scale gives source pixels: a 600 by 400
            // frame at scale 2 is 300 by 200. With a max of 150 by 150, resize is min(0.5, 0.75) =
            // 0.5, giving 150 by 100.
            width = Math.round(cropRect.width() / state.scale)
            height = Math.round(cropRect.height() / state.scale)
            if (params.maxResultWidth > 0 && params.maxResultHeight > 0 &&
                (width > params.maxResultWidth || height > params.maxResultHeight)) {
                resize = minOf(params.maxResultWidth.toFloat() / width, params.maxResultHeight.toFloat() / height)
                width = Math.round(width * resize)
                height = Math.round(height * resize)
            }
            val matrix = Matrix()
            if (state.isFlip) matrix.postScale(-1f, 1f)
            matrix.postRotate(state.angle)
            // After mirroring and turning about the origin, the photo's corners can lie at
            // negative coordinates. The mapped bounds give that offset, and the translation
            // cancels it together with the frame's offset from the photo, converted to source
            // pixels.
            val bounds = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
            matrix.mapRect(bounds)
            matrix.postTranslate(
                -bounds.left - (cropRect.left - state.imageRect.left) / state.scale,
                -bounds.top - (cropRect.top - state.imageRect.top) / state.scale
            )
            // Applied last, so the already placed picture shrinks to fill the smaller output.
            matrix.postScale(resize, resize)
            val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            Canvas(result).drawBitmap(bitmap, matrix, Paint(Paint.FILTER_BITMAP_FLAG))
            FileOutputStream(params.outputPath!!).use {
                result.compress(params.compressFormat, params.compressQuality, it)
            }
            null
        } catch (t: Throwable) {
            t
        }
    }

    override fun onPostExecute(error: Throwable?) {
        if (error == null) {
            callback?.onBitmapCropped(Uri.fromFile(File(params.outputPath!!)), width, height)
        } else {
            callback?.onCropFailure(error)
        }
    }
}
