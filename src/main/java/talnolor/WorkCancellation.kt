/*
 * Walks the dependency graph breadth-first from one work id. Each work reached is marked cancelled
 * unless it already succeeded or failed. The given work is then stopped in the processor and
 * cancelled in every scheduler.
 */
package talnolor

import androidx.work.WorkInfo
import androidx.work.impl.WorkManagerImpl

/**
 * Cancels a work item together with all work depending on it.
 */
object WorkCancellation {
    @JvmStatic
    fun cancelWorkWithDependents(workManagerImpl: WorkManagerImpl, id: String) {
        val db = workManagerImpl.workDatabase
        val workSpecDao = db.workSpecDao()
        val dependencyDao = db.dependencyDao()
        val idQueue = mutableListOf(id)
        while (!idQueue.isEmpty()) {
            val currentId = idQueue.removeFirst()
            val state = workSpecDao.getState(currentId)
            if (state != WorkInfo.State.SUCCEEDED && state != WorkInfo.State.FAILED) {
                workSpecDao.setCancelledState(currentId)
            }
            idQueue.addAll(dependencyDao.getDependentWorkIds(currentId))
        }
        val processor = workManagerImpl.processor
        // Only the root id is stopped and passed to the schedulers, while its dependents are only
        // marked cancelled in the database.
        processor.stopAndCancelWork(id, 1)
        for (scheduler in workManagerImpl.schedulers) {
            scheduler.cancel(id)
        }

    }

}
