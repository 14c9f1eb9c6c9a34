/*
 * Starts the given intent from the remove screen; nothing in it suspends, so it returns as soon as
 * startActivity does.
 */
package app.remove

import android.content.Intent
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.remove.RemoveActivity

suspend fun ViewResultLaunchSuspend(removeActivity: RemoveActivity, intent: Intent) {
    removeActivity.startActivity(intent)
}
