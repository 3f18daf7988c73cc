package talnolor

import androidx.work.impl.WorkDatabase
import java.util.concurrent.Callable

/** Hands out the ids of WorkManager's alarms, kept in the work database's preferences. */
class IdGenerator(@JvmField val workDatabase: WorkDatabase) {
    /** The next alarm id; reading and advancing the stored id run in one transaction. */
    @Suppress("UNCHECKED_CAST")
    fun nextAlarmManagerId(): Int =
        workDatabase.runInTransaction(NextAlarmIdCallable(this) as Callable<Int>)
}
