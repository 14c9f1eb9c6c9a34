package app.retouch.draw

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CaptureRemoveAreaContinuation(
    private val owner: RetouchOverlayLayout,
    private val startX: Int,
    private val startY: Int,
) {
    suspend operator fun invoke() {
        val containerLayout = owner.mBinding.clRemoveObj
        // The crop window starts cropOffset before the touch. For example, touch (300, 400) with
        // offset 100 gives a source corner of (200, 300).
        val x = startX - owner.cropOffset
        val y = startY - owner.cropOffset
        val cropSize = owner.cropSize
        // The screen's views are drawn on the main thread only; a snapshot drawn elsewhere races
        // with the screen's own drawing.
        val originalBitmap: Bitmap? = withContext(Dispatchers.Main) {
            try {
                // A zero width or height makes createBitmap throw, and the catch turns that into
                // null.
                Bitmap.createBitmap(
                    containerLayout.width,
                    containerLayout.height,
                    Bitmap.Config.ARGB_8888
                ).also { bmp ->
                    val canvas = Canvas(bmp)
                    containerLayout.draw(canvas)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
        val croppedBitmap = if (originalBitmap != null) {
            val croppedBitmap = Bitmap.createBitmap(
                cropSize,
                cropSize,
                Bitmap.Config.ARGB_8888
            )

            // Tạo Matrix để scale bitmap lên 2x
            val matrix = Matrix().apply {
                // Scaling 2x about the center shows only the middle half of the source square.
                // With cropSize 200, output pixels come from source x+50 to x+150.
                postScale(
                    2f,
                    2f,
                    cropSize / 2f,
                    cropSize / 2f
                ) // Phóng to 2 lần quanh tâm
            }

            // Vẽ phần bitmap được cắt với scale 2x
            Canvas(croppedBitmap).apply {
                setMatrix(matrix)
                drawBitmap(
                    originalBitmap,
                    Rect(x, y, x + cropSize, y + cropSize),  // Vùng cần cắt
                    Rect(0, 0, cropSize, cropSize),          // Vẽ vào vùng kết quả
                    null
                )
            }
            croppedBitmap
        } else null
        // A null bitmap is still passed on, so the next step must accept it.
        withContext(Dispatchers.Main) {
            ShowCroppedBitmapContinuation(croppedBitmap, owner).invoke()
        }
    }

}
