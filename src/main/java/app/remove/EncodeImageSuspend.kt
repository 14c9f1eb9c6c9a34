/*
 * Compresses the view model's root bitmap to lossless PNG (quality 100) and returns the bytes as
 * line-wrapped Base64 text from Base64.DEFAULT.
 */
package app.remove

import android.graphics.Bitmap
import android.util.Base64
import java.io.ByteArrayOutputStream

suspend fun EncodeImageSuspend(removeObjectViewModel: RemoveObjectViewModel): String {
    val bitmap = removeObjectViewModel.bitmapRoot
    val byteArrayOutputStream = ByteArrayOutputStream()
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
    return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT)
}
