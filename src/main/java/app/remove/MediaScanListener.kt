/*
 * Reacts to a finished media scan after saving. The host is cast to the activity type chosen by
 * kind. An intent for ViewResultActivity carries the scanned uri, onSaveCompleted is called, and
 * then a suspend hand-off runs on the main dispatcher.
 */
package app.remove

import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import app.dialog.BaseActivity
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.remove.RemoveActivity
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.removebackground.RemoveBackgroundActivity
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.viewresult.ViewResultActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import removebackground.RemoveBackgroundLaunchSuspend

class MediaScanListener(val host: BaseActivity<*, *>, val kind: Int) :
    MediaScannerConnection.OnScanCompletedListener {

    override fun onScanCompleted(path: String?, uri: Uri?) {
        when (kind) {
            0 -> {
                // Throws NullPointerException when the scan returns no uri, before any activity
                // call.
                uri!!
                // Kind 0 requires a RemoveActivity host; any other host type throws
                // ClassCastException.
                val activity = this.host as RemoveActivity
                val intent = Intent(
                        activity,
                        ViewResultActivity::class.java
                )
                intent.setData(uri)
                activity.onSaveCompleted()
    // A new CoroutineScope is built for each call, so this launch is not tied to the activity's
    // lifecycle.
    CoroutineScope(Dispatchers.Main).launch { ViewResultLaunchSuspend(activity, intent) }
            }
            else -> {
                uri!!
                // Every kind other than 0 expects a RemoveBackgroundActivity and hands the same
                // kind of intent to RemoveBackgroundLaunchSuspend instead.
                val activity = this.host as RemoveBackgroundActivity
                val intent = Intent(
                        activity,
                        ViewResultActivity::class.java
                )
                intent.setData(uri)
                activity.onSaveCompleted()
    CoroutineScope(Dispatchers.Main).launch { RemoveBackgroundLaunchSuspend(activity, intent) }
            }
        }
    }
}
