/*
 * Encodes the current root bitmap as a lossless PNG in Base64 (DEFAULT flags, so lines are
 * wrapped), the same way EncodeImageSuspend does.
 */
package app.remove

import android.graphics.Bitmap
import android.util.Base64
import java.io.ByteArrayOutputStream

suspend fun EncodeResultSuspend(removeObjectViewModel: RemoveObjectViewModel): String {
    val bitmap = removeObjectViewModel.bitmapRoot
    val byteArrayOutputStream = ByteArrayOutputStream()
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
    return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT)
}
