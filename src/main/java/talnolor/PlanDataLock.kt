package talnolor

import kotlinx.coroutines.sync.Mutex

/** Guards the plan data's files while they are written. */
object PlanDataLock {
    val fileSystemLock = Mutex()
}
