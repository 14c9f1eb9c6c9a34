/*
 * Gates purchase logging: it is false while CrashGuard.isCrashing reports this class, and
 * otherwise true only when two negated checks and a cached service lookup all pass. Any throwable
 * goes to CrashGuard and yields false.
 */
package app.billing

import com.facebook.internal.H_2
import com.facebook.t_2
import crashguard.CrashGuard

object PurchaseLogGate {
    val purchaseEvents: Set<String> = setOf(
        "fb_mobile_purchase",
        "StartTrial",
        "Subscribe",
    )

    @JvmStatic
    fun shouldLogPurchase(): Boolean {
        if (CrashGuard.isCrashing(PurchaseLogGate::class.java)) return false
        return try {
            // Evaluated left to right with short-circuiting, so the lookup runs only if both
            // earlier checks pass.
            !t_2.f(t_2.a()) && !H_2.B() && isServiceAvailable()
        } catch (t: Throwable) {
            CrashGuard.handleThrowable(PurchaseLogGate::class.java, t)
            false
        }
    }

    // Resolves the service once and caches whether it was found.
    private fun isServiceAvailable(): Boolean {
        if (CrashGuard.isCrashing(AutoLoggingFlag::class.java)) return false
        return try {
            // Null means unresolved; once a result is stored, this branch skips the lookup.
            if (AutoLoggingFlag.isAvailable == null) {
                AutoLoggingFlag.isAvailable = AutoLoggingFlag.resolveService(t_2.a()) != null
            }
            AutoLoggingFlag.isAvailable ?: false
        } catch (t: Throwable) {
            CrashGuard.handleThrowable(AutoLoggingFlag::class.java, t)
            false
        }
    }
}
