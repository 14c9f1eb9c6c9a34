package callback

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import listener.PermissionSheetListener

/**
 * The permission sheet's results on Home (kind 26) and the guide video (kind 28): after a
 * permanent denial the app's settings page opens, where the permission can still be granted.
 */
class PermissionDialogListener(private val activity: Activity, private val kind: Int) : PermissionSheetListener {
    override fun check() {
        activity.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        )
    }
}
