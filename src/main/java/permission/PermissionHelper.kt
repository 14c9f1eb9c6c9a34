package permission

import android.Manifest
import android.app.Activity
import android.os.Build
import androidx.core.app.ActivityCompat

/**
 * Asks for the photo permission the editors need to save: READ_MEDIA_IMAGES from API 33, storage
 * below.
 */
object PermissionHelper {
    @JvmStatic
    fun checkPermissions(activity: Activity) {
        val permissions = if (Build.VERSION.SDK_INT >= 33) {
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        ActivityCompat.requestPermissions(activity, permissions, 1)
    }
}
