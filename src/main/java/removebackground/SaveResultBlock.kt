package removebackground

import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.MediaScannerConnection
import android.os.Environment
import app.remove.MediaScanListener
import com.torretix.magic.retouch.photoretouch.photoeditor.R
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.removebackground.RemoveBackgroundActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Draws what the editor shows (the cut-out in step 1, the composition in step 2), writes it as a
 * PNG into the device's pictures and has it scanned; the scan opens the result.
 */
class SaveResultBlock(private val activity: RemoveBackgroundActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val bitmap = withContext(Dispatchers.Main) {
            activity.showLoading()
            val view = activity.removeBgView.viewSave
            Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        }
        val folder = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            activity.getString(R.string.app_name)
        )
        folder.mkdirs()
        val file = File(folder, "IMG_${System.currentTimeMillis()}.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        MediaScannerConnection.scanFile(
            activity, arrayOf(file.absolutePath), arrayOf("image/png"), MediaScanListener(activity, 1)
        )
    }
}
