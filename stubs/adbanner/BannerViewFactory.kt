// Stand-in for the ads wrapper's adaptive banner view factory: the banner never fills and hides itself.
package adbanner

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout

object BannerViewFactory {
    @JvmStatic
    fun create(
        activity: Activity,
        adUnitId: String,
        bannerType: Int,
        refreshRateSec: Int,
        cbFetchIntervalSec: Int,
        shimmer: ViewGroup?,
    ): BannerView = BannerView(activity, shimmer)

    class BannerView(context: Context, private val shimmer: ViewGroup?) : FrameLayout(context) {
        fun load() {
            Handler(Looper.getMainLooper()).post {
                visibility = GONE
                shimmer?.visibility = GONE
            }
        }
    }
}
