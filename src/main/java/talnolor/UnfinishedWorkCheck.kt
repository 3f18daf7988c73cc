/*
 * Logs the failure, waits a delay based on the run count, then returns true.
 */
package talnolor

import androidx.work.Logger
import kotlin.math.min
import kotlinx.coroutines.delay

private val TAG = Logger.tagWithPrefix("UnfinishedWorkListener")
private const val MAX_DELAY_MS = 60 * 60 * 1000L

suspend fun unfinishedWorkCheck(exception: Throwable, numRuns: Long): Boolean {
    Logger.get().error(TAG, "Cannot check for unfinished work", exception)
    // 30 s per run, capped at one hour: 3 runs wait 90 s.
    val waitTime = min(numRuns * 30_000, MAX_DELAY_MS)
    delay(waitTime)
    return true
}
