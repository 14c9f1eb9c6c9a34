// Stand-in for the Facebook SDK's CrashShieldHandler under this name: nothing is ever disabled.
package guard

object CrashGuard {
    @JvmStatic
    fun isDisabled(o: Any): Boolean = false

    @JvmStatic
    fun report(o: Any, t: Throwable) {}
}
