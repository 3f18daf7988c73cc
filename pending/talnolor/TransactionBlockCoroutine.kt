package talnolor

internal suspend fun <R> TransactionRunner.transactionBlock(database: Database, block: suspend () -> R):
    R {
  // Immediate mode takes the write lock at the start of the transaction.
  val mode: TransactionRunner.TransactionMode = TransactionRunner.TransactionMode.IMMEDIATE
  // Outside an enclosing transaction the tracker is synced before and refreshed after.
  if (!inTransaction()) {
    database.getChangeTracker().sync()
  }
  val result: R = withTransaction(mode) { innerTransaction(block) }
  // Checked again after the transaction ends, so the refresh runs only once the outermost
  // transaction has finished.
  if (!inTransaction()) {
    val tracker = database.getChangeTracker()
    val afterRefresh = tracker.afterRefresh
    tracker.refresher.refresh(tracker.beforeRefresh, afterRefresh)
  }
  return result
}
