/*
 * Wraps an exception as a Failure, and rethrows the wrapped exception when given a Failure; other
 * values pass silently.
 */
package runtime

fun createFailure(exception: Throwable): Failure =
    Failure(exception)

fun throwOnFailure(value: Any?) {
    if (value is Failure) throw value.exception
}
