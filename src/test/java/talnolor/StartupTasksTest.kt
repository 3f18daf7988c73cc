package talnolor

import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.main.TalnolorApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The start-up steps TalnolorApp runs: the opt-in dialog appears once for each new
 * `SIMPLE_OPT_IN_DIALOG_ID`, and only agreeing closes it.
 */
@RunWith(RobolectricTestRunner::class)
class StartupTasksTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun configureDialogId(id: Int) {
        context.getSharedPreferences("MainConfig", 0).edit().putString("SIMPLE_OPT_IN_DIALOG_ID", id.toString()).putString("HCI_URL", "http://127.0.0.1:9/hci").commit()
        MainConfig.instance.reload()
    }

    /** Opens the app as from the launcher; the opt-in dialog it shows, if any. */
    private fun start(): AlertDialog? {
        ShadowDialog.reset()
        Robolectric.buildActivity(TalnolorApp::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowDialog.getLatestDialog() as AlertDialog?
    }

    @Test
    fun optInDialogShowsOncePerNewDialogId() {
        // no dialog configured
        assertNull(start())

        configureDialogId(3)
        val dialog = start()!!
        assertTrue(dialog.isShowing)
        assertEquals(context.getString(R.string.haf_optin_dialog_agree), dialog.getButton(AlertDialog.BUTTON_POSITIVE).text.toString())
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        assertEquals("3", PreferenceStore.getMap("DIALOG_ID_STORAGE").get("LAST_CONFIRMED_ID"))

        // confirmed: the next start shows nothing; a newer id asks again
        assertNull(start())
        configureDialogId(4)
        assertTrue(start()!!.isShowing)
    }
}
