/*
 * Checks that HCI answers recorded during one app start can be replayed at the next start with no
 * server. The first start runs in RECORD mode against HciStubServer and must leave hci-*.json
 * recordings and product_filter_config.json in the files directory. The test then stops the
 * server, deletes that file and clears the cached trip search options. A second start in PLAYBACK
 * mode must write the same file again. The HciRecorder instance is shared across the process, so
 * stop() clears it after each test.
 */
package de.talnolor.recorder

import android.content.Intent
import android.os.Looper
import de.talnolor.app.MainConfig
import de.talnolor.main.TalnolorApp
import de.talnolor.stubs.HciStubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import talnolor.HciRecorder
import talnolor.HciRepository
import talnolor.RecorderLogger
import java.io.File

/**
 * Recorder playback (S9): in record mode the start's HCI answers are kept in the app's private
 * files; in playback mode the next start gets them from there while the server is gone.
 */
@RunWith(RobolectricTestRunner::class)
class HciRecorderTest {
    /**
     * JUnit builds a new test instance for each test method, so each test starts its own server.
     */
    private val hci = HciStubServer.start()
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun stop() {
        // Clearing the shared instance keeps later tests from recording or replaying.
        HciRecorder.setInstance(null)
        hci.stop()
    }

    private fun file(name: String) = File(context.filesDir, name)

    private fun start() {
        // commit() writes synchronously, so reload() on the next line already reads the new
        // HCI_URL.
        context.getSharedPreferences("MainConfig", 0).edit().putString("HCI_URL", hci.url).commit()
        MainConfig.instance.reload()
        Robolectric.buildActivity(TalnolorApp::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup()
        // Polls up to 50 rounds of about 100 ms each, roughly five seconds. If neither condition
        // is met in time, it returns without an error and leaves the assertions to fail.
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (file("product_filter_config.json").exists() && HciRepository.tripSearchOptions.value != null) return
            Thread.sleep(100)
        }
    }

    @Test
    fun recordedAnswersAreReplayedWithoutTheServer() {
        HciRecorder.setInstance(HciRecorder(HciRecorder.Mode.RECORD, RecorderLogger(context)))
        start()
        val recordings = context.filesDir.list()!!.filter { it.startsWith("hci-") && it.endsWith(".json") }
        assertTrue(recordings.toString(), recordings.isNotEmpty())
        val stored = file("product_filter_config.json").readText()

        // The stored file and the cached options are cleared so the second start must produce both
        // again; with either left over, start() would return before playback had done anything.
        hci.stop()
        file("product_filter_config.json").delete()
        HciRepository.tripSearchOptions.value = null
        HciRecorder.setInstance(HciRecorder(HciRecorder.Mode.PLAYBACK, RecorderLogger(context)))
        start()
        assertEquals(stored, file("product_filter_config.json").readText())
    }
}
