/*
 * Turns the view model's mask into a black-and-white PNG and returns it as Base64 text. Each pixel
 * whose packed colour value is exactly 0 becomes black, and every other pixel becomes white.
 */
package app.remove

import android.graphics.Bitmap
import android.graphics.Color
import android.util.Base64
import java.io.ByteArrayOutputStream

suspend fun EncodeMaskSuspend(removeObjectViewModel: RemoveObjectViewModel): String {
    val maskBitmap = removeObjectViewModel.bitmapMask
    val width = maskBitmap.getWidth()
    val height = maskBitmap.getHeight()
    // The new bitmap matches the mask's size, and the loop writes every pixel. A zero width or
    // height makes createBitmap throw.
    val blackAndWhite = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    // Transparent mask pixels become black, painted ones white
    var x = 0
    while (x < width) {
        var y = 0
        while (y < height) {
            // Only a value of 0 counts as empty, so a pixel such as 0x00FF0000 still becomes
            // white.
            if (maskBitmap.getPixel(x, y) == 0) {
                blackAndWhite.setPixel(x, y, Color.BLACK)
            } else {
                blackAndWhite.setPixel(x, y, Color.WHITE)
            }
            y++
        }
        x++
    }
    val byteArrayOutputStream = ByteArrayOutputStream()
    blackAndWhite.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
    return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT)
}
