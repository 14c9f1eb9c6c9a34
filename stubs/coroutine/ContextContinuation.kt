// Stand-in for the Kotlin stdlib's private continuations of createCoroutineUnintercepted
// (IntrinsicsJvm's RestrictedContinuationImpl and ContinuationImpl wrappers): each runs the block
// once with its receiver when resumed and hands the block's result to the completion.
package coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

open class ContextContinuation(
    private val completion: Continuation<Any?>,
    override val context: CoroutineContext,
    private val block: Function2<Any?, Continuation<Any?>, Any?>,
    private val receiver: Any?
) : Continuation<Any?> {
    override fun resumeWith(result: Result<Any?>) {
        val outcome = runCatching { result.getOrThrow(); block(receiver, completion) }
        if (outcome.getOrNull() !== COROUTINE_SUSPENDED) completion.resumeWith(outcome)
    }
}

class EmptyContextContinuation(
    receiver: Any?,
    block: Function2<Any?, Continuation<Any?>, Any?>,
    completion: Continuation<Any?>
) : ContextContinuation(completion, completion.context, block, receiver)
