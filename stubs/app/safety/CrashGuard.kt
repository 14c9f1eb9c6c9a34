// Stand-in for the Facebook SDK's CrashShieldHandler under this name: nothing is ever disabled.
package app.safety

object CrashGuard {
    @JvmStatic
    fun isDisabled(o: Any): Boolean = false

    @JvmStatic
    fun handle(o: Any, t: Throwable) {}
}
