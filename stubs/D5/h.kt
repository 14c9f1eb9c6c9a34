// Stand-in for a library singleton under its R8 name (h), handed out by c().
package D5

class h private constructor() {
    companion object {
        private val instance = h()

        @JvmStatic
        fun c(): h = instance
    }
}
