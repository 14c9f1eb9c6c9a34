// Stand-in for kotlinx.coroutines' internal Segment and callUndeliveredElementCatchingException
// (Kotlin-internal in the served kotlinx-coroutines).
package concurrent

import kotlin.coroutines.CoroutineContext

abstract class SlotSegment(@JvmField val id: Long, prev: SlotSegment?, pointers: Int) {
    abstract val size: Int

    abstract fun onCancellation(i: Int, context: CoroutineContext)

    fun onSlotCleaned() {}
}

object ElementCallbacks {
    fun callCatching(onUndelivered: (Any?) -> Unit, element: Any?, ex: Throwable?): Throwable? =
        try {
            onUndelivered(element)
            ex
        } catch (t: Throwable) {
            // Hands back the raw throwable; kotlinx.coroutines wraps a new failure in
            // UndeliveredElementException instead.
            ex?.apply { addSuppressed(t) } ?: t
        }
}
