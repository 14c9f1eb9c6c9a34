/*
 * Starts the given intent from the remove-background activity. Although declared suspend, it never
 * actually suspends.
 */
package removebackground

import android.content.Intent
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.removebackground.RemoveBackgroundActivity

suspend fun RemoveBackgroundLaunchSuspend(activity: RemoveBackgroundActivity, intent: Intent) {
    activity.startActivity(intent)
}
