package talnolor

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.Job
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.RejectedExecutionException
import kotlin.coroutines.CoroutineContext

/**
 * A coroutine dispatcher that runs the coroutines on [executor]. A task the executor rejects
 * cancels the coroutine's job and runs on [Dispatchers.IO], so the coroutine can finish.
 */
class ExecutorDispatcher(override val executor: Executor) : ExecutorCoroutineDispatcher() {
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        try {
            executor.execute(block)
        } catch (e: RejectedExecutionException) {
            context[Job]?.cancel(CancellationException("The task was rejected", e))
            Dispatchers.IO.dispatch(context, block)
        }
    }

    /** Shuts the executor down when it is an [ExecutorService]; any other executor is left as it is. */
    override fun close() {
        (executor as? ExecutorService)?.shutdown()
    }

    override fun equals(other: Any?): Boolean = other is ExecutorDispatcher && other.executor === executor

    override fun hashCode(): Int = System.identityHashCode(executor)

    override fun toString(): String = executor.toString()
}
