// Stand-in for a library singleton (an R8 class), handed out by getInstance().
package defaults

class LibrarySingleton private constructor() {
    companion object {
        private val instance = LibrarySingleton()

        @JvmStatic
        fun getInstance(): LibrarySingleton = instance
    }
}
