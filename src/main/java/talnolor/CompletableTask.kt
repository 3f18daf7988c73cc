package talnolor

import java.util.concurrent.Executor

/**
 * Runs a task on an executor and completes a [SettableResult] when it finishes.
 */
class CompletableTask(private val executor: Executor) {

    /** Starts [task]; the returned result is completed with null or with the task's exception. */
    fun submit(task: Runnable): SettableResult<Any?> {
        val runner = Runner(SettableResult())
        executor.execute(CallbackRunnable2(task, runner))
        return runner.outer
    }

    /** Holds the result that the running task completes. */
    class Runner(@JvmField val outer: SettableResult<Any?>)
}
