/*
 * Arms a TimeoutTask runnable for a start/stop token and disarms it by token. pendingTasks,
 * guarded by lock, maps each token to its runnable so cancel can find it; each runnable fires 90
 * minutes after scheduling.
 */
package talnolor

import androidx.work.RunnableScheduler
import androidx.work.impl.StartStopToken as Token
import androidx.work.impl.WorkLauncher as Launcher
import java.util.concurrent.TimeUnit

class DelayedTaskScheduler(val runnableScheduler: RunnableScheduler, val launcher: Launcher) {
    val timeoutMillis: Long = TimeUnit.MINUTES.toMillis(90L)
    val lock = Any()
    val pendingTasks = mutableMapOf<Token, Runnable>()

    fun cancel(token: Token) {
        // Unknown or already cancelled tokens yield null, so nothing is cancelled.
        val runnable = synchronized(lock) { pendingTasks.remove(token) }
        if (runnable != null) {
            runnableScheduler.cancel(runnable)
        }
    }

    fun schedule(token: Token) {
        val runnable = TimeoutTask(this, token)
        synchronized(lock) { pendingTasks.put(token, runnable) }
        runnableScheduler.scheduleWithDelay(timeoutMillis, runnable)
    }
}
