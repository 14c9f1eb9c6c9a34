// Stand-in for the ads wrapper's splash-interstitial runnable (kind 8): load and show, then go on.
package ads

import android.app.Activity
import com.nlbn.ads.util.AdCallback
import com.nlbn.ads.util.AdsBannerLoader

class AdRunnable(
    private val loader: AdsBannerLoader,
    private val activity: Activity,
    private val adUnitId: String,
    private val callback: AdCallback?,
    kind: Int,
) : Runnable {
    override fun run() {
        loader.loadSplashInterstitial(activity, adUnitId, callback)
    }
}
