package talnolor

import androidx.room.TransactionScope

/**
 * Just runs block; it exists so block executes with the TransactionScope as receiver.
 */
internal suspend fun <R> TransactionScope<R>.innerTransaction(block: suspend () -> R): R =
    block()
