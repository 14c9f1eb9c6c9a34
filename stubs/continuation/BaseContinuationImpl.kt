// Stand-in for the Kotlin stdlib's BaseContinuationImpl (internal to the stdlib).
package continuation

import kotlin.coroutines.Continuation

abstract class BaseContinuationImpl {
    abstract fun create(value: Any?, completion: Continuation<Any?>): Continuation<Any?>
}
