package util

import android.content.Context
import android.net.Uri
import androidx.exifinterface.media.ExifInterface

/**
 * A photo's EXIF orientation, and whether that orientation mirrors it.
 */
object ExifUtils {
    @JvmStatic
    fun getOrientation(context: Context, uri: Uri): Int = try {
        context.contentResolver.openInputStream(uri)?.use {
            ExifInterface(it).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        } ?: ExifInterface.ORIENTATION_NORMAL
    } catch (e: Exception) {
        ExifInterface.ORIENTATION_NORMAL
    }

    /**
     * -1 for the mirrored orientations (2, 4, 5, 7), applied after the rotation; 1 otherwise.
     */
    @JvmStatic
    fun getFlipScale(orientation: Int): Int = when (orientation) {
        2, 4, 5, 7 -> -1
        else -> 1
    }
}
