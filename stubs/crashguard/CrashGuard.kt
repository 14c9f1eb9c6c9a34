// Stand-in for the Facebook SDK's CrashShieldHandler under this name: nothing is ever flagged.
package crashguard

object CrashGuard {
    @JvmStatic
    fun isCrashing(o: Any): Boolean = false

    @JvmStatic
    fun handleThrowable(o: Any, t: Throwable) {}
}
