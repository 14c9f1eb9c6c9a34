// Stand-in for the Facebook SDK's DeviceRequestsHelper NSD bookkeeping: a failed advertisement is
// logged.
package app.nsd

import android.util.Log

object NsdRegistry {
    @JvmStatic
    fun reportFailure(message: String) {
        Log.w("NsdRegistry", message)
    }
}
