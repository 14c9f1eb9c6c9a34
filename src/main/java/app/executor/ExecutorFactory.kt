package app.executor

import J5.a_2
import J5.b_2
import J5.c_2
import J5.d_2
import M5.e
import M5.r_2
import X3.o_2
import java.util.concurrent.Executor
import kotlinx.coroutines.asCoroutineDispatcher

// Each variant looks up the executor registered under its qualifier and wraps it.
class ExecutorFactory(@JvmField val variant: Int) : e {

    /**
     * Variant 0 looks up qualifier a_2, 1 uses c_2 and 2 uses b_2. Variant 3, and any other value,
     * falls through to d_2, so no variant goes without a lookup.
     */
    override fun b(container: o_2): Any {
        return when (variant) {
            0 -> (
                container.e(r_2(a_2::class.java, Executor::class.java)) as Executor
            ).asCoroutineDispatcher()
            1 -> (
                container.e(r_2(c_2::class.java, Executor::class.java)) as Executor
            ).asCoroutineDispatcher()
            2 -> (
                container.e(r_2(b_2::class.java, Executor::class.java)) as Executor
            ).asCoroutineDispatcher()
            else -> (
                container.e(r_2(d_2::class.java, Executor::class.java)) as Executor
            ).asCoroutineDispatcher()
        }
    }

    companion object {
        @JvmField
        val BLOCKING = ExecutorFactory(0)
        @JvmField
        val LIGHTWEIGHT = ExecutorFactory(1)
        @JvmField
        val BACKGROUND = ExecutorFactory(2)
        @JvmField
        val SEQUENTIAL = ExecutorFactory(3)
    }
}
