package app.ads

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * The rate dialog's result (kind 7, Home and Settings): the rating is stored, so the prompt and the
 * settings row stop asking, and a good rating opens the app's store page.
 */
class ResultCallback(private val activity: Activity, private val kind: Int) : (Int) -> Unit {
    override fun invoke(points: Int) {
        AppPreferences.putBoolean("IS_RATED", true)
        if (points >= 4) {
            try {
                activity.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName))
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
