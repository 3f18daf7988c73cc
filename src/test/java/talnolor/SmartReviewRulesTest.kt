/*
 * Checks the smart review rules against a real SQLite database opened through SmartReviewDbHelper.
 * Rows are written straight into the triggerevents and FeedbackPromptLog tables, and they decide
 * whether SmartTriggerPolicy is satisfied and whether SmartReviewStoreMigration still allows
 * trigger events. Both tests rely on these tables starting empty.
 */
package talnolor

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import de.talnolor.utils.AppUtils
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SmartReviewRulesTest {

    private val db: SQLiteDatabase =
        SmartReviewDbHelper(RuntimeEnvironment.getApplication(), "smartreview.db", null, 1).writableDatabase

    /**
     * Logs one trigger event of type 2, stamped with the current time and the running app version.
     */
    private fun logEvent() = db.insert("triggerevents", null, ContentValues().apply {
        put("eventtype", 2); put("timestamp", System.currentTimeMillis()); put("appversion", AppUtils.getVersionCode())
    })

    /**
     * Logs a shown prompt for the given app version, so a test can place it in an earlier version
     * or the current one.
     */
    private fun logPrompt(version: Int) = db.insert("FeedbackPromptLog", null, ContentValues().apply {
        put("appversion", version); put("timestamp", System.currentTimeMillis())
    })

    @Test
    fun promptIsDueAfterEnoughTriggerEventsAndAShownPromptStartsAfresh() {
        val trigger = SmartTriggerPolicy()
        val feedback = SmartReviewStoreMigration()
        // One event short of MIN_TRIGGER_EVENTS is not enough; the next event reaches the
        // threshold exactly.
        repeat(SmartTriggerPolicy.MIN_TRIGGER_EVENTS - 1) { logEvent() }
        assertFalse(trigger.isSatisfied(db))
        logEvent()
        assertTrue(trigger.isSatisfied(db))
        // Recording a shown prompt starts the count afresh, so the same logged events no longer
        // satisfy the policy.
        feedback.onFeedbackPrompt(db)
        assertFalse(trigger.isSatisfied(db))
    }

    @Test
    fun eventsAreKeptUntilThePromptWasShownInThisVersion() {
        val feedback = SmartReviewStoreMigration()
        assertTrue(feedback.isTriggerEventAllowed(db))
        // A prompt from an earlier version leaves events allowed; only a prompt logged for the
        // current version stops them.
        logPrompt(AppUtils.getVersionCode() - 1)
        assertTrue(feedback.isTriggerEventAllowed(db))
        logPrompt(AppUtils.getVersionCode())
        assertFalse(feedback.isTriggerEventAllowed(db))
        // The Disabled policy refuses trigger events as well.
        assertFalse(FeedbackPolicy.Disabled().isTriggerEventAllowed(db))
    }
}
