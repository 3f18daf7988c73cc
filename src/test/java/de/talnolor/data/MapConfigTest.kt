/*
 * Decodes map configs with kotlinx.serialization, using a Json that skips unknown keys. The tests
 * check that absent optional fields take their defaults and that absent required fields throw
 * MissingFieldException. The round trip encodes with the same Json, which leaves default-valued
 * fields out, then decodes the output again and compares the bounding box.
 */
package de.talnolor.data

import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The map configs of the server info: absent fields take their defaults, a layer needs its id, and
 * defaults are left out when written.
 */
class MapConfigTest {
    /**
     * ignoreUnknownKeys only lets extra keys pass. It does not relax required fields, which the
     * last two tests rely on.
     */
    private val json = Json { ignoreUnknownKeys = true }

    @Test
    fun absentFieldsTakeTheirDefaultsAndRoundTrip() {
        val configs = json.decodeFromString(
            MapConfigs.serializer(),
            """{"configs":[{"baseLayers":[{"id":"base","url":"https://tiles/{z}/{x}/{y}.png","showInitially":true,"alpha":80,
               "initialBoundingBox":{"lowerLeft":{"y":50000000,"x":8000000},"upperRight":{"y":51000000,"x":9000000}}}],
               "tags":["default"]},{}]}"""
        )
        val first = configs.configs[0]
        val layer = first.baseLayers.single()
        assertEquals("base", layer.id)
        assertTrue(layer.showInitially)
        assertFalse(layer.selectable)
        assertEquals(80, layer.alpha)
        assertEquals(null, layer.hosts)
        assertEquals(listOf("default"), first.tags)
        assertEquals(emptyMap<String, String>(), first.attributes)
        // The second config is the empty object {}, so every field comes from the defaults, the
        // same as a MapConfig built with no arguments.
        assertEquals(MapConfig().overlays, configs.configs[1].overlays)

        val written = json.encodeToString(MapConfigs.serializer(), configs)
        assertFalse(written.contains("overlays"))
        assertFalse(written.contains("selectable"))
        val again = json.decodeFromString(MapConfigs.serializer(), written)
        assertEquals(layer.initialBoundingBox, again.configs[0].baseLayers.single().initialBoundingBox)
    }

    @Test(expected = MissingFieldException::class)
    fun aLayerNeedsItsId() {
        // The id is missing inside an overlay nested in a config, so the exception comes from two
        // levels below the top.
        json.decodeFromString(MapConfigs.serializer(), """{"configs":[{"overlays":[{"url":"x"}]}]}""")
    }

    @Test(expected = MissingFieldException::class)
    fun theConfigListIsRequired() {
        json.decodeFromString(MapConfigs.serializer(), "{}")
    }
}
