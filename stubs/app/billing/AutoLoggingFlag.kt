// Stand-in for the Facebook SDK's RemoteServiceWrapper: the on-device processing service is never
// found here.
package app.billing

import android.content.Context
import android.content.Intent

object AutoLoggingFlag {
    @JvmField
    var isAvailable: Boolean? = null

    @JvmStatic
    fun resolveService(context: Context): Intent? = null
}
