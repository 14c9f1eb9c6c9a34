package app.crop.params

import android.graphics.Bitmap
import com.yalantis.ucrop.model.ExifInfo

/**
 * Where and how a crop is saved; a max size of 0 keeps the cropped size.
 */
class CropOutputParams {
    var maxResultWidth = 0
    var maxResultHeight = 0
    var compressFormat = Bitmap.CompressFormat.JPEG
    var compressQuality = 100
    var inputPath: String? = null
    var outputPath: String? = null
    var exifInfo: ExifInfo? = null
}
