package talnolor

/**
 * Runs [block] on the raw connection of a transactor. When [exclusive] is set,
 * the block runs inside a transaction and, for writes, the invalidation
 * tracker is synced before and refreshed afterwards.
 */
class InternalPerformSuspend(
    private val block: (DatabaseConnection) -> Any?,
    private val database: AppDatabase,
    private val exclusive: Boolean,
    private val isReadOnly: Boolean,
) {

    class PerformBlock constructor(
        private val  block: (DatabaseConnection) -> Any?,
    ) : suspend (DbTransactionScope) -> Any? {

        override suspend operator fun invoke(scope: DbTransactionScope): Any? =
            block((scope as RawConnectionAccessor).connection)
    }

    /**
     * Non-exclusive calls bypass the transaction and tracker entirely and run straight on the
     * transactor's connection.
     */
    suspend fun run(transactor: DbTransactor): Any? = when {
        !exclusive -> {
            val connection = (transactor as RawConnectionAccessor).connection
            block(connection)
        }
        else -> {
            val transactionMode = when {
                // Writes take IMMEDIATE so the write lock is held from the start. Reads stay
                // DEFERRED.
                !isReadOnly -> DbTransactor.TransactionMode.IMMEDIATE
                else -> DbTransactor.TransactionMode.DEFERRED
            }
            // Tracker work happens only at the outermost write transaction. Nested calls leave it
            // to the enclosing one.
            if (!isReadOnly && !transactor.inTransaction()) {
                database.tracker().d()
            }
            val returnValue = transactor.withTransaction(transactionMode = transactionMode, PerformBlock(block))
           if (!isReadOnly){
               // Checked after the transaction ends, so a nested call does not refresh before the
               // outer transaction commits.
               if (!transactor.inTransaction()) {
                    val tracker = database.tracker()
                    tracker.c.e(tracker.f, tracker.g)
                }
            }
            returnValue
        }
    }
}
