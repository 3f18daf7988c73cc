package de.talnolor.data.history

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The one background thread that writes the histories, so writes keep their order.
 */
object HistoryStorageThread {
    private val executor: ExecutorService = Executors.newSingleThreadExecutor { Thread(it, "history-storage") }

    @JvmStatic
    fun storeHistory(task: Runnable) {
        executor.execute(task)
    }
}
