/*
 * Builds TalnolorMapConfiguration from the bundled haf_map_config file, a server MapConfigs list
 * and a MapHciMapping, then reads back the map modes it offers. server() wraps the given layers in
 * one MapConfig carrying a single tag. layer() fills a MapLayer whose 80, 3 and 12 the first test
 * expects as the merged mode's alpha and zoom range.
 */
package de.talnolor.map

import de.talnolor.android.R
import de.talnolor.data.MapConfig
import de.talnolor.data.MapConfigs
import de.talnolor.data.MapLayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import talnolor.MapConfigLoader
import talnolor.MapHciMapping
import talnolor.TalnolorMapConfiguration
import java.util.LinkedList

/**
 * The rules of the map configuration: a configuration is picked by its key from the map
 * configuration files, and the server's map configuration of the tag the HCI mapping names for
 * the key replaces a map mode's tiles, name and zoom range by its base layer of the same id.
 */
@RunWith(RobolectricTestRunner::class)
class MapConfigurationTest {
    /**
     * A getter, so each use fetches the application that Robolectric set up for the running test.
     */
    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * Maps the key default to the tag default only; the other two maps are empty.
     */
    private val mapping = MapHciMapping(mapOf("default" to listOf("default")), emptyMap(), emptyMap())

    private fun server(vararg layers: MapLayer, tag: String = "default") =
        MapConfigs(LinkedList(listOf(MapConfig(layers.toList(), emptyList(), listOf(tag), emptyMap()))))

    private fun layer(id: String, url: String, showInitially: Boolean) =
        MapLayer(id, url, null, "Server map", null, "Tiles by the server", showInitially, true, 80, 3, 12, null, null)

    @Test
    fun theServersBaseLayerReplacesTheModesTiles() {
        val merged = TalnolorMapConfiguration(
            context, "default", listOf(R.raw.haf_map_config), server(layer("base", "GISHOST/server", true)), mapping, emptyList()
        )
        val mode = merged.getDefaultMapMode(null)
        assertEquals("base", mode.id)
        // The server layer's URL is the only one left; the file's GISHOST/base is gone.
        assertEquals(listOf("GISHOST/server"), mode.urls)
        assertEquals("Server map", mode.name)
        assertEquals(3, mode.minZoomlevel)
        assertEquals(12, mode.maxZoomlevel)
        assertEquals(80, mode.alpha)
        // The server layer brings no retina URLs, and the merged mode has none.
        assertTrue(mode.retinaUrls.isEmpty())
    }

    @Test
    fun withoutAServerLayerOrTheTagTheFileModeStays() {
        // Two cases: a server layer whose id does not match, and a matching layer under a tag the
        // mapping does not name for the key. Both leave the file's mode unchanged.
        for (configs in listOf(server(layer("other", "GISHOST/other", true)), server(layer("base", "GISHOST/server", true), tag = "night"))) {
            val merged = TalnolorMapConfiguration(context, "default", listOf(R.raw.haf_map_config), configs, mapping, emptyList())
            assertEquals(listOf("GISHOST/base"), merged.getMapModes().single().urls)
            assertEquals("Map", merged.getDefaultMapMode("none").name)
        }
    }

    @Test
    fun anUnknownKeyIsNoConfiguration() {
        // Returns false for a key that no configuration file has, and true for default.
        assertFalse(MapConfigLoader.registerMapConfig(context, "no-such-map"))
        assertTrue(MapConfigLoader.registerMapConfig(context, "default"))
    }
}
