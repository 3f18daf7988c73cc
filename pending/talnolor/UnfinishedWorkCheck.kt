package talnolor

import kotlin.math.min
import kotlinx.coroutines.delay

suspend fun unfinishedWorkCheck(exception: Throwable?, numRuns: Long): Boolean {
    Logger.get().error(TAG, "Cannot check for unfinished work", exception)
    // The delay grows by 30 seconds per run and stops growing at MAX_DELAY_MS, e.g. run 3 waits 90
    // seconds.
    val waitTime = min(numRuns * 30_000, MAX_DELAY_MS)
    delay(waitTime)
    return true
}
