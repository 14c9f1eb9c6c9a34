package home

import com.nlbn.ads.util.AdCallback
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.gallery.GalleryActivity
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.home.HomeActivity

/**
 * Once Home's interstitial is closed or fails, the gallery opens.
 */
class HomeInterstitialCallback(private val activity: HomeActivity) : AdCallback() {
    override fun onNextAction() {
        activity.launchActivity(GalleryActivity::class.java)
    }
}
