package talnolor

/**
 * Just runs block; it exists so block executes with ActiveTransaction as receiver.
 */
internal suspend fun <R> ActiveTransaction.innerTransaction(block: suspend () -> R): R =
    block()
