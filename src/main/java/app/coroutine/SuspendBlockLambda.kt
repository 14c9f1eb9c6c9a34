package app.coroutine

class SuspendBlockLambda<T, R>(
    private val receiver: T,
    private val block: suspend T.() -> R
) {

    // Runs the block on the captured receiver and hands back its result.
    suspend operator fun invoke(): R {
        // An extension lambda can take its receiver as the first argument.
        return block(receiver)
    }
}
