package callback

import android.content.Intent
import com.nlbn.ads.util.AdCallback
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.gallery.GalleryActivity
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.playmedia.PlayMediaActivity

/**
 * Once the guide video's interstitial (kind 3) is closed or fails, the gallery opens and the guide
 * closes.
 */
class PlayMediaInterstitialCallback(private val activity: PlayMediaActivity, private val kind: Int) : AdCallback() {
    override fun onNextAction() {
        activity.startActivity(Intent(activity, GalleryActivity::class.java))
        activity.finish()
    }
}
