// Stand-in for Google Mobile Ads' ad-request builder internals (play-services-ads is not served): the network
// extras (b, its R8 name) and test device ids.
package ads

import android.os.Bundle

class AdRequestParams {
    @JvmField
    val b = Bundle()

    @JvmField
    val testDeviceIds = HashSet<String>()
}
