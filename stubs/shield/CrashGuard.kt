// Stand-in for the Facebook SDK's CrashShieldHandler under this name: nothing is ever flagged.
package shield

object CrashGuard {
    @JvmField
    var enabled = false

    @JvmStatic
    fun isCrashing(o: Any): Boolean = false

    @JvmStatic
    fun handleThrowable(o: Any, t: Throwable) {}
}
