/*
 * Creates a lazy value whose initializer completes at most once, locked on the lazy instance
 * itself.
 */
package runtime

fun <T> lazy(initializer: () -> T): Lazy<T> = SynchronizedLazyImpl(initializer)
