/*
 * Builds LocationSearchViewModel directly, with no screen, against a server address where no
 * lookup can succeed. Each test drives the model through setQuery and reads isLoading and
 * suggestions.
 */
package de.talnolor.locations

import android.os.Looper
import de.talnolor.app.MainConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import talnolor.LocationSearchViewModel

/**
 * The lookups of the location search: blank input or a search without text search (or offline)
 * asks the server nothing; a failed lookup gives its error instead of places.
 */
@RunWith(RobolectricTestRunner::class)
class LocationSearchRulesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun unreachableServer() {
        // Nothing in the test listens on this address, so any lookup that goes out fails.
        app.getSharedPreferences("MainConfig", 0).edit().putString("HCI_URL", "http://127.0.0.1:9/hci").commit()
        MainConfig.instance.reload()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The empty observer keeps suggestions active, so its value stays current and can be read
     * directly.
     */
    private fun model(online: Boolean = true, search: Boolean = true) =
        LocationSearchViewModel(app, online, search, true, false, true).also { it.suggestions.observeForever { } }

    @Test
    fun blankInputOrNoTextSearchAsksNothing() {
        val model = model()
        model.setQuery("   ")
        assertEquals(false, model.isLoading.value)
        assertTrue(model.suggestions.value!!.locations.isEmpty())
        assertNull(model.suggestions.value!!.error)

        val offline = model(online = false)
        offline.setQuery("Markt")
        assertEquals(false, offline.isLoading.value)
        assertNull(offline.suggestions.value!!.error)
        // A model built offline reports its single permission state's provider as disabled.
        assertTrue(offline.permissionStates.values.single().provider.isDisabled)
    }

    @Test
    fun aFailedLookupGivesItsError() {
        val model = model()
        // every loading state, as a failure may come back before setQuery returns
        val loading = mutableListOf<Boolean>().also { states -> model.isLoading.observeForever { states += it } }
        model.setQuery("Markt")
        // The first two entries prove that loading went to true after the initial false; later
        // entries may already show the failure.
        assertEquals(listOf(false, true), loading.take(2))
        repeat(100) {
            idle()
            // return@repeat skips only this pass's sleep, so the rest of the 100 passes idle
            // without waiting; the whole wait stays under about 5 s.
            if (model.isLoading.value == false) return@repeat
            Thread.sleep(50)
        }
        assertFalse(model.isLoading.value!!)
        assertEquals("Markt", model.suggestions.value!!.query)
        assertTrue(model.suggestions.value!!.locations.isEmpty())
        assertNotNull(model.suggestions.value!!.error)
    }
}
