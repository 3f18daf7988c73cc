/*
 * Locks PlanDataLock.fileSystemLock, returning true, or null when 30000 ms elapse first.
 */
package talnolor

import kotlinx.coroutines.withTimeoutOrNull

suspend fun ensureFileSystemLocked(): Boolean? {
    return withTimeoutOrNull(30000L) {
        PlanDataLock.fileSystemLock.lock()
        true
    }
}
