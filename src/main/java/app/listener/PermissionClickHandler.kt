/*
 * Handles a click on the permission dialog, with kind choosing the action: 0 requests the dialog's
 * permission set, 1 requests the notification permission, and any other value dismisses the
 * dialog. If the permission is already held, a short centered toast says so instead of asking
 * again.
 */
package app.listener

import android.os.Build
import android.view.View
import android.widget.Toast
import util.PermissionChecks
import com.torretix.magic.retouch.photoretouch.photoeditor.R
import com.karumi.dexter.Dexter
import kotlin.jvm.functions.Function1

class PermissionClickHandler(@JvmField val dialog: StoragePermissionDialog, @JvmField val kind: Int) :
    Function1<View, Unit> {
    override fun invoke(view: View) {
        when (kind) {
            0 -> {
                val context = dialog.mContext
                val permissions = dialog.permissions
                // Dexter runs only when PermissionChecks reports the set as not held, and
                // MultiPermissionListener gets the result for the same dialog.
                if (!PermissionChecks.hasPermissions(context, permissions)) {
                    Dexter.withContext(context)
                        .withPermissions(*permissions)
                        .withListener(MultiPermissionListener(dialog))
                        .check()
                } else {
                    val message =
                        context.getString(R.string.you_have_already_given_this_permission)
                    // The 0 is Toast.LENGTH_SHORT, and 17 below is Gravity.CENTER.
                    val toast = Toast.makeText(context, message, 0)
                    toast.setGravity(17, 0, 0)
                    toast.show()
                }
            }
            1 -> {
                val context = dialog.mContext
                if (!dialog.notificationsGranted) {
                    // Below API 33, POST_NOTIFICATIONS is not a runtime permission, so an
                    // ungranted state there produces neither a request nor a toast.
                    if (Build.VERSION.SDK_INT >= 33) {
                        Dexter.withContext(context)
                            .withPermission("android.permission.POST_NOTIFICATIONS")
                            .withListener(SinglePermissionListener(dialog))
                            .check()
                    }
                } else {
                    val message =
                        context.getString(R.string.you_have_already_given_this_permission)
                    val toast = Toast.makeText(context, message, 0)
                    toast.setGravity(17, 0, 0)
                    toast.show()
                }
            }
            else -> {
                dialog.dismiss()
            }
        }
    }
}
