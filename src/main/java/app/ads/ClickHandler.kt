package app.ads

import android.app.Activity
import android.content.Intent
import android.view.View
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.home.HomeActivity

/**
 * Clicks that move on from a screen; kind 11 is the permission screen's title button, which goes
 * on to Home.
 */
class ClickHandler(val activity: Activity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivity(Intent(activity, HomeActivity::class.java))
        activity.finish()
    }
}
