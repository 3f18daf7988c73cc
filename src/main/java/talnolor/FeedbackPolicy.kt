package talnolor

import android.database.sqlite.SQLiteDatabase

/**
 * Decides which review trigger events the smart review store keeps, and what a shown feedback
 * prompt does to them.
 */
abstract class FeedbackPolicy {

    /** Whether a trigger event may be written to [database] now. */
    abstract fun isTriggerEventAllowed(database: SQLiteDatabase): Boolean

    /** Called when the feedback prompt is shown, before the prompt is logged in [database]. */
    abstract fun onFeedbackPrompt(database: SQLiteDatabase)

    /** The policy while smart review is off: no trigger event is kept and a prompt changes nothing. */
    class Disabled : FeedbackPolicy() {
        override fun isTriggerEventAllowed(database: SQLiteDatabase): Boolean = false

        override fun onFeedbackPrompt(database: SQLiteDatabase) {}
    }
}
