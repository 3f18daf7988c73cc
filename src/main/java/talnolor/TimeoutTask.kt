package talnolor

import androidx.work.WorkInfo
import androidx.work.impl.StartStopToken

/** Stops the work of [token] once it ran past [DelayedTaskScheduler.timeoutMillis]. */
class TimeoutTask(private val scheduler: DelayedTaskScheduler, private val token: StartStopToken) : Runnable {
    override fun run() {
        scheduler.launcher.stopWork(token, WorkInfo.STOP_REASON_TIMEOUT)
    }
}
