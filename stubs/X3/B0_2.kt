// Stand-in for Google Mobile Ads' ad-request builder internals (R8 name B0_2; play-services-ads is not
// served): the network extras (b) and test device ids (d).
package X3

import android.os.Bundle

class B0_2 {
    @JvmField
    val b = Bundle()

    @JvmField
    val d = HashSet<String>()
}
