/*
 * Closed results compare and hash by cause, and a null cause hashes to 0.
 */
package channels

class Closed(@JvmField val cause: Throwable?) : Failure() {
    override fun equals(other: Any?): Boolean = other is Closed && cause == other.cause
    override fun hashCode(): Int = cause.hashCode()
    override fun toString(): String = "Closed($cause)"
}
