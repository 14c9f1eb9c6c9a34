// Stand-in for the Facebook SDK's CrashShieldHandler (R8 name q2.a_2): nothing is ever flagged.
package q2

object a_2 {
    /** Whether the object has crashed before. */
    @JvmStatic
    fun b(o: Any): Boolean = false

    /** Records a throwable for the object. */
    @JvmStatic
    fun a(o: Any, t: Throwable) {}
}
