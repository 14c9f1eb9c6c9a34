package app.remove

import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.os.Environment
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.remove.RemoveActivity
import java.io.File
import java.io.FileOutputStream

/**
 * Writes the edited photo as a PNG into the device's pictures and has it scanned; the scan's
 * listener opens the result screen.
 */
fun SaveResultTask(removeActivity: RemoveActivity) {
    removeActivity.showLoading()
    val directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
    directory.mkdirs()
    val file = File(directory, "Retouch_${System.currentTimeMillis()}.png")
    FileOutputStream(file).use {
        removeActivity.viewModel.bitmapRoot.compress(Bitmap.CompressFormat.PNG, 100, it)
    }
    MediaScannerConnection.scanFile(
        removeActivity,
        arrayOf(file.absolutePath),
        arrayOf("image/png"),
        MediaScanListener(removeActivity, 0)
    )
}
