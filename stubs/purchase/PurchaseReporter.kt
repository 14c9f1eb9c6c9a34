// Stand-in for the Facebook SDK's in-app purchase logger under this name: no billing service is
// bound and nothing is logged.
package purchase

import android.content.Context

object PurchaseReporter {
    @JvmField
    val sentinel: Any? = null

    @JvmStatic
    fun logPurchases(context: Context, purchases: ArrayList<*>?, subscriptions: Boolean) {}
}
