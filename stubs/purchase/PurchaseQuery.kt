// Stand-in for the Facebook SDK's in-app billing query (InAppPurchaseEventManager) under this name:
// no billing service is found, so every query answers with no purchases.
package purchase

import android.content.Context
import java.lang.reflect.Method

class PurchaseQuery {
    fun loadClass(context: Context, className: String): Class<*>? = null

    fun getMethod(cls: Class<*>, methodName: String): Method? = null

    fun filterPurchases(purchases: ArrayList<*>): ArrayList<*> = ArrayList<Any>()

    fun queryPurchaseHistory(context: Context, billingService: Any?): ArrayList<*> = ArrayList<Any>()

    fun queryPurchases(context: Context, billingService: Any?, type: String): ArrayList<*> = ArrayList<Any>()

    companion object {
        @JvmField
        val instance = PurchaseQuery()

        @JvmStatic
        fun queryInAppPurchases(context: Context, billingService: Any?): ArrayList<*> = ArrayList<Any>()
    }
}
