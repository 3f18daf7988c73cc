package talnolor

import android.database.sqlite.SQLiteDatabase

/**
 * Decides from the smart review store whether the review prompt is due.
 */
interface TriggerPolicy {

    /** Whether the logged trigger events in [database] call for the review prompt. */
    fun isSatisfied(database: SQLiteDatabase): Boolean

    /** The policy while smart review is off: the prompt is never due. */
    class Disabled : TriggerPolicy {
        override fun isSatisfied(database: SQLiteDatabase): Boolean = false
    }
}
