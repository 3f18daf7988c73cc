package talnolor

import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase

/**
 * Makes the review prompt due once [MIN_TRIGGER_EVENTS] trigger events are logged. A shown prompt
 * clears the events (see [SmartReviewStoreMigration]), so the count starts afresh after it.
 */
class SmartTriggerPolicy : TriggerPolicy {

    override fun isSatisfied(database: SQLiteDatabase): Boolean =
        DatabaseUtils.queryNumEntries(database, "triggerevents") >= MIN_TRIGGER_EVENTS

    companion object {
        /** How many trigger events (e.g. viewed trip results) make the prompt due. */
        const val MIN_TRIGGER_EVENTS = 5
    }
}
