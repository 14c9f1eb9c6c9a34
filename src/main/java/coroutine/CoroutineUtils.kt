package coroutine

import continuation.CoroutineIntercepted
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Creates the continuation that runs this block with [receiver], without passing it through an interceptor.
 */
fun Function2<Any?, Continuation<Any?>, Any?>.createCoroutineUnintercepted(
    receiver: Any?,
    completion: Continuation<Any?>
): Continuation<Any?> {
    // A continuation.BaseContinuationImpl block builds its own continuation through create.
    return if (this is continuation.BaseContinuationImpl) {
        create(receiver, completion)
    } else {
        val context: CoroutineContext = completion.context
        // Compared by identity: only EmptyCoroutineContext itself gets EmptyContextContinuation; any
        // other context is kept in ContextContinuation.
        if (context === EmptyCoroutineContext) {
            EmptyContextContinuation(receiver, this, completion)
        } else {
            ContextContinuation(completion, context, this, receiver)
        }
    }
}

/** Returns the intercepted continuation when one is available, else this one. */
fun Continuation<Any?>.intercepted(): Continuation<Any?> =
    (this as? CoroutineIntercepted)?.intercepted() ?: this
