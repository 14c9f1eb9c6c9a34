package app.executor

import com.google.firebase.annotations.concurrent.Background
import com.google.firebase.annotations.concurrent.Blocking
import com.google.firebase.annotations.concurrent.Lightweight
import com.google.firebase.annotations.concurrent.UiThread
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified
import java.util.concurrent.Executor
import kotlinx.coroutines.asCoroutineDispatcher

// Each variant looks up the executor registered under its qualifier and wraps it.
class ExecutorFactory(@JvmField val variant: Int) : ComponentFactory<Any> {

    /**
     * Variant 0 looks up qualifier Blocking, 1 uses Lightweight and 2 uses Background. Variant 3, and any other value,
     * falls through to UiThread, so no variant goes without a lookup.
     */
    override fun create(container: ComponentContainer): Any {
        return when (variant) {
            0 -> (
                container.get(Qualified(Blocking::class.java, Executor::class.java)) as Executor
            ).asCoroutineDispatcher()
            1 -> (
                container.get(Qualified(Lightweight::class.java, Executor::class.java)) as Executor
            ).asCoroutineDispatcher()
            2 -> (
                container.get(Qualified(Background::class.java, Executor::class.java)) as Executor
            ).asCoroutineDispatcher()
            else -> (
                container.get(Qualified(UiThread::class.java, Executor::class.java)) as Executor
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
