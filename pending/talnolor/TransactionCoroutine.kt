/*
 * Runs block on a connection from useConnection, where transactionBlock wraps it in an immediate
 * transaction.
 */
package talnolor

internal suspend fun <R> Database.performInTransactionSuspending(block: suspend () -> R): R {
  val transactionBlock: suspend (TransactionRunner) -> R = { transactor ->
    transactor.transactionBlock(this, block)
  }
  return useConnection(false, transactionBlock)
}
