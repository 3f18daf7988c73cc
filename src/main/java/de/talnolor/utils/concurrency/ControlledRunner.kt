package de.talnolor.utils.concurrency

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.atomic.AtomicReference

/**
 * Runs one suspending task at a time: a new task cancels the one still running, waits until it
 * has stopped, and then runs.
 */
class ControlledRunner<T> {
    @JvmField val activeTask = AtomicReference<Deferred<T>?>(null)
    private val queue = Mutex()

    /**
     * Cancels the task in progress, if any, then runs [block] and returns its result. A caller
     * whose task is cancelled by a later one gets a CancellationException.
     */
    suspend fun cancelPreviousThenRun(block: suspend () -> T): T {
        activeTask.get()?.cancelAndJoin()
        return coroutineScope {
            val newTask = async(start = CoroutineStart.LAZY) { block() }
            newTask.invokeOnCompletion { activeTask.compareAndSet(newTask, null) }
            // Another caller may have started its task meanwhile: cancel that one as well.
            while (true) {
                val previous = activeTask.get()
                if (activeTask.compareAndSet(previous, newTask)) {
                    previous?.cancelAndJoin()
                    break
                }
            }
            newTask.await()
        }
    }

    /**
     * Joins the task in progress, if any, and returns its result; only when none runs does it run
     * [block]. Callers asking at the same time thus share one run.
     */
    suspend fun joinPreviousOrRun(block: suspend () -> T): T {
        activeTask.get()?.let { return joinOrRun(it, block) }
        return coroutineScope {
            val newTask = async(start = CoroutineStart.LAZY) { block() }
            newTask.invokeOnCompletion { activeTask.compareAndSet(newTask, null) }
            var task: Deferred<T>
            while (true) {
                if (activeTask.compareAndSet(null, newTask)) {
                    task = newTask
                    break
                }
                // Another caller started its task meanwhile: join that one instead.
                val current = activeTask.get()
                if (current != null) {
                    newTask.cancel()
                    return@coroutineScope joinOrRun(current, block)
                }
            }
            task.await()
        }
    }

    /**
     * Waits for [task], which another caller started. Cancelled with that caller (a collector that
     * went away), it leaves this caller, still active, to run [block] itself.
     */
    private suspend fun joinOrRun(task: Deferred<T>, block: suspend () -> T): T = try {
        task.await()
    } catch (e: CancellationException) {
        currentCoroutineContext().ensureActive()
        activeTask.compareAndSet(task, null)
        joinPreviousOrRun(block)
    }

    /**
     * Waits until the task that an earlier call of this method runs has finished, then runs
     * [block] and returns its result.
     */
    suspend fun waitForPreviousThenRun(block: suspend () -> T): T = queue.withLock { block() }
}
