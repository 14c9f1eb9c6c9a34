// Stand-in for the ads wrapper's preferences holder of "admob_network" (the network an install came from).
package ads

import android.content.Context
import android.content.SharedPreferences
import com.nlbn.ads.util.AdsApplication

object AdNetworkPreferences {
    val sharedPreferences: SharedPreferences
        get() = AdsApplication.appContext.getSharedPreferences("ads_sdk_prefs", Context.MODE_PRIVATE)
}
