package com.google.android.gms.internal.measurement

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.torretix.magic.retouch.photoretouch.photoeditor.R
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.crop.CropImageActivity
import com.yalantis.ucrop.callback.BitmapCropCallback

/**
 * The crop screen's save result: the saved crop goes on to the next screen as its data; a failure
 * is told and the screen stays.
 */
class CropSaveCallback(val activity: CropImageActivity, val kind: Int, val intent: Intent) : BitmapCropCallback {
    override fun onBitmapCropped(resultUri: Uri, imageWidth: Int, imageHeight: Int) {
        activity.hideLoading()
        intent.data = resultUri
        activity.startActivity(intent)
        activity.finish()
    }

    override fun onCropFailure(t: Throwable) {
        activity.hideLoading()
        Toast.makeText(activity, R.string.crop_failed, Toast.LENGTH_SHORT).show()
    }
}
