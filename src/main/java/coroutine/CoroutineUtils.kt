package coroutine

import continuation.CoroutineIntercepted
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.j_2
import s8.a_2

/**
 * Creates the continuation that runs this block with [receiver], without passing it through an interceptor.
 */
fun Function2<Any?, a_2, Any?>.createCoroutineUnintercepted(
    receiver: Any?,
    completion: a_2
): a_2 {
    // A u8.a_2 block builds its own continuation through create.
    return if (this is u8.a_2) {
        create(receiver, completion)
    } else {
        val context: CoroutineContext = completion.context
        // Compared by identity: only j_2.b itself gets EmptyContextContinuation; any other context
        // is kept in ContextContinuation.
        if (context === j_2.b) {
            EmptyContextContinuation(receiver, this, completion)
        } else {
            ContextContinuation(completion, context, this, receiver)
        }
    }
}

/** Returns the intercepted continuation when one is available, else this one. */
fun a_2.intercepted(): a_2 =
    (this as? CoroutineIntercepted)?.intercepted() ?: this
