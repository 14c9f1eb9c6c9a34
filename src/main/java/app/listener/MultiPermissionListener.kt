/*
 * Handles the result of a multi-permission request for a storage permission dialog. When any
 * permission is permanently denied, it disables ads for the dialog's context class and runs the
 * dialog's listener check. At the rationale step it always continues the request.
 */
package app.listener

import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.nlbn.ads.util.AdsManager

class MultiPermissionListener(val owner: StoragePermissionDialog) :
    MultiplePermissionsListener {
    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
        if (report.isAnyPermissionPermanentlyDenied) {
            // Only a permanent denial is handled here
            AdsManager.getInstance().disableFor(owner.mContext::class.java)
            owner.adListener?.check()
        }
    }

    override fun onPermissionRationaleShouldBeShown(
        permissions: MutableList<PermissionRequest>,
        token: PermissionToken
    ) {
        token.continuePermissionRequest()
    }
}
