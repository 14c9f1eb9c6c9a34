package app.retouch.draw

import android.graphics.Bitmap

class ShowCroppedBitmapContinuation(
    private val bitmap: Bitmap?,
    private val owner: RetouchOverlayLayout,
) {
    operator fun invoke() {
        // A failed capture keeps the previous picture in the magnifier.
        if (bitmap != null) owner.mBinding.imageTwo.setImageBitmap(bitmap)
    }
}
