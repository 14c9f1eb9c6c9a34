// Stand-in for the Kotlin stdlib's BaseContinuationImpl (internal to the stdlib).
package u8

import kotlin.coroutines.Continuation

abstract class a_2 {
    abstract fun create(value: Any?, completion: Continuation<Any?>): Continuation<Any?>
}
