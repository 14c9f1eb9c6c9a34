// Stand-in for the R8 form of a Kotlin lazy value: its value is made once, on first read.
package lazyref

class LazyRef<T>(initializer: () -> T) {
    val value: T by lazy(initializer)
}

object LazyRefs {
    @JvmStatic
    fun <T> of(initializer: () -> T): LazyRef<T> = LazyRef(initializer)
}
