/*
 * Runs a suspend block inside an immediate transaction on a database connection, syncing the
 * InvalidationTracker before an outermost transaction and requesting an asynchronous refresh after
 * it; nested calls skip both.
 */
package talnolor

import androidx.room.InvalidationTracker
import kotlinx.coroutines.coroutineScope

suspend fun <R> BaseRoomDatabase.performInTransactionSuspending(block: suspend () -> R): R {
    return coroutineScope {
        useConnection(false, TransactionBody(this@performInTransactionSuspending, block))
    }
}

private class TransactionBody<R>(
    private val database: BaseRoomDatabase,
    private val block: suspend () -> R
) : suspend (ConnectionTransactor) -> R {

    override suspend fun invoke(transactor: ConnectionTransactor): R {
        val type = ConnectionTransactor.TransactionType.IMMEDIATE
        if (!transactor.inTransaction()) {
            database.invalidationTracker().sync()
        }
        // If block throws, the exception leaves here and no refresh is requested.
        val result = transactor.withTransaction(type) {
            block()
        }
        if (!transactor.inTransaction()) {
            val tracker: InvalidationTracker = database.invalidationTracker()
            tracker.implementation.refreshInvalidationAsync(tracker.onRefreshScheduled, tracker.onRefreshCompleted)
        }
        return result
    }
}
