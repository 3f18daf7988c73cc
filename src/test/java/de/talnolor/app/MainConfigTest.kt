/*
 * Checks how MainConfig reads its values: values from the config file and defaults, overrides from
 * the MainConfig.OVERRIDES preferences, AppPreferences' offline mode, PreferenceStore's named maps
 * and UrlFactory's URL parsing and encoding. setUp gives each test a new MainConfig and no
 * AppPreferences instance, so no test depends on another's state. The override helper writes to
 * the overrides preferences and then reloads the config, and tests call it several times in a row.
 * Overrides add up within a test: a key set earlier stays set until it is overwritten.
 */
package de.talnolor.app

import android.content.Context
import org.robolectric.RuntimeEnvironment
import de.talnolor.net.UrlFactory
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import talnolor.PreferenceStore

@RunWith(RobolectricTestRunner::class)
class MainConfigTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // A new MainConfig for the test application replaces the shared instance, and
        // AppPreferences._instance is cleared so that no AppPreferences instance kept from an
        // earlier test is reused.
        MainConfig.instance = MainConfig(context)
        AppPreferences._instance = null
    }

    /**
     * Writes each pair as a string and commits synchronously before reload(), so the reload sees
     * the new values; a key given twice keeps its last value.
     */
    private fun override(vararg values: Pair<String, String>) {
        val editor = context.getSharedPreferences(MainConfig.OVERRIDES, Context.MODE_PRIVATE).edit()
        values.forEach { (key, value) -> editor.putString(key, value) }
        editor.commit()
        MainConfig.instance.reload()
    }

    @Test
    fun fileValuesAndDefaults() {
        val config = MainConfig.instance
        assertEquals("TALNOLOR", config.getString("HCI_CLIENT_ID"))
        // HCI_URL has no value until an override sets one, as the next test does.
        assertNull(config.getString("HCI_URL"))
        assertEquals(2, config.maxVias)
        assertArrayEquals(arrayOf("LOCATION", "CONNECTION"), config.getStringList("CONN_REQUEST_HISTORY_TABS", ""))
        assertArrayEquals(arrayOf("LOCATION"), config.getStringList("STANDALONE_HISTORY_TABS", ""))
        assertTrue(config.getBoolean("ENABLE_STORED_CONNECTIONS", false))
        assertEquals(120, config.getInt("CONNECTION_EXPIRATION_TIME", 120))
        // With no override the modes read as SCHEDULED_DELAY, ONLINE and UNGROUPED.
        assertEquals(MainConfig.RealtimeMode.SCHEDULED_DELAY, config.realtimeMode)
        assertEquals(MainConfig.RequestMode.ONLINE, config.requestMode)
        assertEquals(MainConfig.GroupMode.UNGROUPED, config.groupMode)
        assertEquals(MainConfig.TariffListMode.UNGROUPED, config.getEnum("DETAILS_TARIFF_LIST_MODE", MainConfig.TariffListMode.UNGROUPED))
        assertTrue(config.hasOnlineSupport())
        assertTrue(config.isOnlineOnly)
        assertTrue(config.isPushEnabled)
        assertTrue(config.hasPushFeature(1) && config.hasPushFeature(16) && config.isChangeReminderEnabled)
    }

    @Test
    fun overridesReplaceFileValues() {
        // PUSH_FEATURES "0" turns push off, and TICKETING_PROVIDER_URLS in the form name=url
        // becomes the providerUrls map, here a mapped to its URL.
        override(
            "HCI_URL" to "http://127.0.0.1:8080/gate", "PUSH_FEATURES" to "0", "REALTIME_MODE" to "REAL_ICON",
            "REQUEST_MODE" to "OFFLINE", "TICKETING_PROVIDER_URLS" to "a=http://127.0.0.1:8081/a"
        )
        val config = MainConfig.instance
        assertEquals("http://127.0.0.1:8080/gate", config.getString("HCI_URL"))
        assertFalse(config.isPushEnabled)
        assertEquals(MainConfig.RealtimeMode.REAL_ICON, config.getRealtimeMode())
        // Unlike fileValuesAndDefaults, hasOnlineSupport() is false once REQUEST_MODE is OFFLINE.
        assertFalse(config.hasOnlineSupport())
        assertEquals(mapOf("a" to "http://127.0.0.1:8081/a"), config.providerUrls)
    }

    @Test
    fun offlineModeFollowsRequestModeThenUserChoice() {
        // The user's offline choice is set first. In ONLINE mode it is ignored, and in HYBRID mode
        // it counts only once an offline plan directory is set. In OFFLINE mode the app is offline
        // even after the choice is removed.
        PreferenceStore.getMap("rmsonoffmode").put("rmsonoffmode", "1")
        assertFalse(AppPreferences.getInstance().isOfflineMode)
        override("REQUEST_MODE" to "HYBRID")
        assertFalse("no offline timetable", AppPreferences.getInstance().isOfflineMode)
        override("OFFLINE_PLAN_DIR" to "plan")
        assertTrue(AppPreferences.getInstance().isOfflineMode)
        // OFFLINE_PLAN_DIR from the step before is still set here, because overrides add up.
        override("REQUEST_MODE" to "OFFLINE")
        PreferenceStore.getMap("rmsonoffmode").remove("rmsonoffmode")
        assertTrue(AppPreferences.getInstance().isOfflineMode)
    }

    @Test
    fun preferenceStoreKeepsTextsByName() {
        // getMap gives the same entries for the same name, so a value put through this map is read
        // through a second getMap call.
        val store = PreferenceStore.getMap("DIALOG_ID_STORAGE")
        assertFalse(store.containsKey("LAST_CONFIRMED_ID"))
        store.put("LAST_CONFIRMED_ID", "3")
        assertEquals("3", PreferenceStore.getMap("DIALOG_ID_STORAGE").get("LAST_CONFIRMED_ID"))
        AppPreferences.getInstance().setSubGroupVisible("g", true)
        assertEquals(true, AppPreferences.getInstance().getSubGroupVisible("g"))
        // clear() empties the named map, after which get gives null for the key put before.
        store.clear()
        assertNull(store.get("LAST_CONFIRMED_ID"))
    }

    @Test
    fun urlFactoryKeepsHostPortAndParameters() {
        // The host keeps its port, and the query becomes a map with %20 decoded to a space.
        // encodeString writes a space as + and & as %26, and decodeString turns that back.
        val url = UrlFactory("http://127.0.0.1:8080/bin/gate?lang=de&x=a%20b", null)
        assertEquals("http", url.scheme)
        assertEquals("127.0.0.1:8080", url.host)
        assertEquals("/bin/gate", url.path)
        assertEquals(mapOf("lang" to "de", "x" to "a b"), url.parameters)
        assertEquals("a+b%26c", UrlFactory.encodeString("a b&c"))
        assertEquals("a b&c", UrlFactory.decodeString("a+b%26c"))
    }
}
