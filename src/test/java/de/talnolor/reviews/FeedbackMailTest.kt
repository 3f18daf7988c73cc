package de.talnolor.reviews

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.app.menu.navigationactions.StackNavigationAction
import de.talnolor.main.TalnolorApp
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import talnolor.MoreScreenFragment
import talnolor.SmartReviewManager

/**
 * Rating and feedback (S4): the More screen's feedback entry writes a mail to the configured
 * address with the app's and device's details; a prompt shown in this version stops the trigger
 * count until the next version.
 */
@RunWith(RobolectricTestRunner::class)
class FeedbackMailTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun texts(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun feedbackEntryOfTheMoreScreenWritesAMail() {
        context.getSharedPreferences(MainConfig.OVERRIDES, 0).edit().putString("HCI_URL", "http://127.0.0.1:9/hci").commit()
        MainConfig.instance.reload()
        val controller = Robolectric.buildActivity(
            TalnolorApp::class.java,
            Intent(StackNavigationAction.ACTION_SHOW_STACK).putExtra(StackNavigationAction.EXTRA_STACK, "more")
        ).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val app = controller.get()
        val more = app.screenNavigation.getCurrentScreen() as MoreScreenFragment
        // the feedback entry is the first item row titled like the header of the More menu (the MaaS pages after it
        // carry the same title)
        texts(more.requireView()).first { it.id == R.id.text_more_item_title && it.text == context.getString(R.string.nxt_menu_more_header_more) }.let { (it.parent.parent as View).performClick() }
        shadowOf(Looper.getMainLooper()).idle()

        val mail = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:", mail.dataString)
        assertArrayEquals(arrayOf("feedback@example.org"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals("Feedback on the app", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        val body = mail.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(body, body.startsWith("Please write your feedback here:") && body.contains("App: ") && body.contains("System version: "))
        controller.destroy()
    }

    @Test
    fun promptShownInThisVersionStopsTheTriggerCount() {
        val manager = SmartReviewManager.getInstance(context)
        repeat(5) { manager.logTriggerEvent(2) }
        assertTrue(manager.triggerPolicy.isSatisfied(manager.database))
        manager.logFeedbackPrompt()
        repeat(5) { manager.logTriggerEvent(2) }
        assertFalse(manager.triggerPolicy.isSatisfied(manager.database))
    }
}
