// Stand-in for the Kotlin stdlib's ContinuationImpl (internal to the stdlib).
package continuation

import kotlin.coroutines.Continuation

interface CoroutineIntercepted {
    fun intercepted(): Continuation<Any?>
}
