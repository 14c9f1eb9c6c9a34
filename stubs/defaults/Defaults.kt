// Stand-in for a library's shared default instance (an R8 singleton) that a Provider hands out.
package defaults

class Defaults private constructor() {
    companion object {
        @JvmField
        val instance = Defaults()
    }
}
