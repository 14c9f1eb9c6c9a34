package app.crop.model

import android.graphics.RectF

/**
 * What the crop screen shows: the crop frame and the photo's bounds in view pixels, the photo's
 * scale and its angle, and whether it is mirrored.
 */
class CropImageState {
    var cropRect = RectF()
    var imageRect = RectF()
    var scale = 1f
    var angle = 0f
    var isFlip = false
}
