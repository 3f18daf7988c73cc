package de.talnolor.utils

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Runs work off the main thread.
 */
object ConcurrencyUtils {

    private val backgroundExecutor: ExecutorService = Executors.newCachedThreadPool { runnable ->
        Thread(runnable, "talnolor-background").apply { isDaemon = true }
    }

    /** Runs [runnable] on a background thread and returns at once. */
    @JvmStatic
    fun runOnBackgroundThread(runnable: Runnable) {
        backgroundExecutor.execute(runnable)
    }
}
