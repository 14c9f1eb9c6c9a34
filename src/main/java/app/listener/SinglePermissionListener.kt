/*
 * Handles a single permission request for a storage permission dialog. A grant refreshes the
 * dialog's permission labels. A permanent denial disables ads for the dialog's context class and
 * runs its listener check.
 */
package app.listener

import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import com.nlbn.ads.util.AdsManager

class SinglePermissionListener(val owner: StoragePermissionDialog) : PermissionListener {

    override fun onPermissionGranted(response: PermissionGrantedResponse) {
        owner.updatePermissionLabels()
    }

    /**
     * A denial that is not permanent leaves everything unchanged.
     */
    override fun onPermissionDenied(response: PermissionDeniedResponse) {
        if (response.isPermanentlyDenied) {
            // Only a permanent denial is handled here
            AdsManager.getInstance().disableFor(owner.mContext::class.java)
            owner.adListener?.check()
        }
    }

    override fun onPermissionRationaleShouldBeShown(
        permission: PermissionRequest,
        token: PermissionToken
    ) {
        // The request continues without showing any rationale.
        token.continuePermissionRequest()
    }
}
