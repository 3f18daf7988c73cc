/*
 * Drains a TaskQueue: each pass takes the next task while holding the queue's lock, runs it
 * through TaskQueue.runTask, and returns once no task is left. If a task throws, the runner
 * resubmits itself to the queue's executor before the exception propagates, so the remaining tasks
 * still run. With FINE logging on, it also logs the start and elapsed time of each run.
 */
package talnolor

import java.util.logging.Level

class QueueRunner(val queue: TaskQueue) : Runnable {

    override fun run() {
        while (true) {
            val task = synchronized(queue) {
                queue.nextTask()
            }
            // A null task ends this run, which is how the loop stops.
            if (task == null) {
                return
            }
            val name = task.queue!!

            if (TaskQueue.logger.isLoggable(Level.FINE)) {
                val nanos = System.nanoTime()
                TaskLogger.log(task, name, "starting")

                // execute task
                var completedNormally = false
                try {
                    TaskQueue.runTask(queue, task)
                    // This is set only after runTask returns, so the finally block can tell a
                    // thrown task from a finished one without catching the exception.
                    completedNormally = true
                } finally {
                    if (completedNormally) {
                        TaskLogger.log(task, name, "finished run in " + TaskLogger.formatDuration(System.nanoTime() - nanos))
                    } else {
                        // hand the runner back to the executor so remaining tasks keep running
                        try {
                            queue.executor.execute(this)
                        } finally {
                            TaskLogger.log(task, name, "failed a run in " + TaskLogger.formatDuration(System.nanoTime() - nanos))
                        }
                    }
                }
            } else {
                var completedNormally = false
                try {
                    TaskQueue.runTask(queue, task)
                    completedNormally = true
                } finally {
                    if (!completedNormally) {
                        queue.executor.execute(this)
                    }
                }
            }
        }
    }
}
