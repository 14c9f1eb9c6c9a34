/*
 * Opens the editor for the tapped image in a gallery grid. Kind 0 treats the item as a bundled
 * sample: it turns its asset uri into a relative asset path, copies that asset into a cache file
 * and passes that file's uri. Any other kind passes the item's own uri. Both paths act only when
 * BaseViewModel.allowClick() is true, and both cast the view model's executed object to
 * GalleryActivity.
 */
package gallery

import android.net.Uri
import app.callback.ItemCallback
import app.gallery.GalleryModel
import app.gallery.SampleGalleryModel
import app.dialog.BaseViewModel
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.gallery.GalleryActivity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class GalleryItemClickListener(
    val kind: Int,
    val viewModel: GalleryViewModel,
) : ItemCallback() {

    override fun onItemSelected(position: Int, any: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 is the listener that GalleryViewModel.setup attaches to the sample
                // adapter, so items here are SampleGalleryModel.
                val item = any as SampleGalleryModel
                if (BaseViewModel.allowClick()) {
                    val path = item.path.replace("file:///android_asset/", "")
                    val context = viewModel.context
                    // Copy the asset to the cache dir so it can be opened by uri
                    val assetUri = try {
                        // Every sample tap writes to this same cache file name, so each copy
                        // replaces the one before.
                        val file = File(context.cacheDir, "temp_asset_file")
                        // Both streams are closed on failure too.
                        context.assets.open(path).use { inputStream ->
                            FileOutputStream(file).use { outputStream ->
                                val buffer = ByteArray(1024)
                                var length: Int
                                // Each pass copies up to 1024 bytes, and read returns -1 at end of
                                // stream, which ends the loop.
                                while (inputStream.read(buffer).also { length = it } > 0) {
                                    outputStream.write(buffer, 0, length)
                                }
                            }
                        }
                        Uri.fromFile(file)
                    } catch (e: IOException) {
                        e.printStackTrace()
                        // If the copy fails, the uri is null and the editor is not opened.
                        null
                    }
                    if (assetUri != null) {
                        (viewModel.executed as GalleryActivity).openEditor(assetUri)
                    }
                }
            }
            else -> {
                val item = any as GalleryModel
                if (BaseViewModel.allowClick()) {
                    (viewModel.executed as GalleryActivity).openEditor(item.uri)
                }
            }
        }
    }
}
