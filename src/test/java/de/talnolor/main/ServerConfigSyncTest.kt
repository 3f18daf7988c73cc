package de.talnolor.main

import android.content.Intent
import android.os.Looper
import de.talnolor.app.MainConfig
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
import talnolor.HciRepository
import java.io.File

/**
 * Opening the app loads the server info from the journey-planning stand-in and keeps its
 * parts as JSON files; a failed load keeps the files of the last one.
 */
@RunWith(RobolectricTestRunner::class)
class ServerConfigSyncTest {
    private val hci = HciStubServer.start()
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun stop() = hci.stop()

    private fun file(name: String) = File(context.filesDir, name)

    private fun start(url: String) {
        context.getSharedPreferences("MainConfig", 0).edit().putString("HCI_URL", url).putString("MAP_USE_SERVER_LAYERS", "true").commit()
        MainConfig.instance.reload()
        Robolectric.buildActivity(TalnolorApp::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup()
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (file("product_filter_config.json").exists() && HciRepository.tripSearchOptions.value != null) return
            Thread.sleep(100)
        }
    }

    @Test
    fun theServerInfoIsStoredAsFilesAtTheStart() {
        start(hci.url)
        assertTrue(file("rss_channels.json").readText().contains("/rss/service.xml"))
        assertTrue(file("map_config.json").readText().contains("\"night\""))
        assertTrue(file("product_filter_config.json").readText().contains("\"Suburban train\""))
    }

    @Test
    fun aFailedLoadKeepsTheStoredConfig() {
        start(hci.url)
        val stored = file("product_filter_config.json").readText()
        hci.stop()
        // Unset, so the start waits out the failed load before the file is read again.
        HciRepository.tripSearchOptions.value = null
        start(hci.url)
        assertEquals(stored, file("product_filter_config.json").readText())
    }
}
