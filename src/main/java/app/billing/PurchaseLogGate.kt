package app.billing

import com.facebook.internal.H_2
import com.facebook.t_2
import q2.a_2

object PurchaseLogGate {
    val purchaseEvents: Set<String> = setOf(
        "fb_mobile_purchase",
        "StartTrial",
        "Subscribe",
    )

    @JvmStatic
    fun shouldLogPurchase(): Boolean {
        // Any Throwable from the checks is reported and treated as "do not log", so callers never
        // see an exception.
        if (a_2.b(PurchaseLogGate::class.java)) return false
        return try {
            !t_2.f(t_2.a()) && !H_2.B() && isServiceAvailable()
        } catch (t: Throwable) {
            a_2.a(PurchaseLogGate::class.java, t)
            false
        }
    }

    // Resolves the service once and caches whether it was found.
    private fun isServiceAvailable(): Boolean {
        if (a_2.b(AutoLoggingFlag::class.java)) return false
        return try {
            // Null means not yet resolved; a false result is cached too, so a missing service is
            // looked up only once.
            if (AutoLoggingFlag.isAvailable == null) {
                AutoLoggingFlag.isAvailable = AutoLoggingFlag.resolveService(t_2.a()) != null
            }
            AutoLoggingFlag.isAvailable ?: false
        } catch (t: Throwable) {
            a_2.a(AutoLoggingFlag::class.java, t)
            false
        }
    }
}
