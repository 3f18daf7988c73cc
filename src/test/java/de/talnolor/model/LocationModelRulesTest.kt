/*
 * Checks pure model rules with plain JUnit and no Android runtime. It covers the keys built from a
 * location, value equality of positions and locations, product masks as bit sets and their text
 * form, and the JSON round trip of a location with its icon and messages. Each test builds its own
 * values; main is the only shared position.
 */
package de.talnolor.model

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The identity and round-trip rules of the location model that favourites, history and requests
 * rest on.
 */
class LocationModelRulesTest {

    /**
     * Given in degrees. The next test shows it equals the integer form scaled by one million:
     * 48.137154 is 48137154.
     */
    private val main = LocationRef(48.137154, 11.576124)

    @Test
    fun locationKeysTellPlacesApartOnlyByTheirIdentifiers() {
        // A location with neither an id nor coordinates has no key; a name and type alone are not
        // enough.
        assertNull(Location2().buildKey())
        assertNull(Location2("Main", LocationType.STATION).buildKey())
        assertEquals("STATION|Main|123", Location2("Main", LocationType.STATION, extId = "123").buildKey())
        // Coordinates go into the key as integers scaled by a million, longitude first, then
        // latitude.
        assertEquals("ADDRESS|Main|11576124,48137154", Location2("Main", LocationType.ADDRESS, main).buildKey())
        assertEquals(
            "STATION|Main|123|11576124,48137154",
            Location2("Main", LocationType.STATION, main, extId = "123").buildKey()
        )

        val here = Location2("Here", LocationType.CURRENT_POS, main)
        val elsewhere = Location2("Elsewhere", LocationType.CURRENT_POS, LocationRef(52.52, 13.405))
        // Current-position locations with different names and places share one lookup key. For
        // stations the key is name, type and description joined with no separator, and the
        // description is left out when absent.
        assertEquals(here.getLookupKey(), elsewhere.getLookupKey())
        assertEquals("MainSTATIONcentral", Location2("Main", LocationType.STATION, description = "central").getLookupKey())
        assertEquals("MainSTATION", Location2("Main", LocationType.STATION).getLookupKey())
    }

    @Test
    fun positionsAndLocationsCompareByValue() {
        assertEquals(LocationRef(48137154, 11576124), main)
        assertEquals(48.137154, main.latitude, 1e-9)
        assertEquals(11.576124, main.longitude, 1e-9)
        // One millionth of a degree of longitude apart already makes the positions unequal.
        assertNotEquals(LocationRef(48137154, 11576125), main)

        val built = Location2.LocationBuilder("Main", LocationType.STATION).apply { geoPoint = main }.build()
        assertEquals(Location2("Main", LocationType.STATION, main), built)
        // The builder yields the same value as the constructor, while adding an extId makes the
        // location unequal.
        assertNotEquals(built, built.copy(extId = "123"))
    }

    @Test
    fun productMasksCombineAsBitSetsAndRoundTripAsText() {
        // 4 and 8 are single bits, so their union is 12, which prints as "0011" with the lowest
        // bit first and parses back. Text that is not a bit string, such as "bus", parses to NONE.
        val bus = Product(4u)
        val tram = Product(8u)
        val both = bus.union(tram)
        assertTrue(both.containsAll(bus))
        assertTrue(both.intersects(tram))
        assertFalse(bus.intersects(tram))
        assertEquals(tram, both.without(bus))
        assertTrue(both.without(both).isEmpty)
        assertEquals("0011", both.toString())
        assertEquals(both, Product.parse(both.toString()))
        assertEquals(Product.NONE, Product.parse("bus"))
        // A default location's mask includes both products.
        assertTrue(Location2().productMask.containsAll(both))
    }

    @Test
    fun locationsSurviveJsonWithDerivedColoursAndShortIconKeys() {
        val red = Color(255, 0, 0, 255)
        assertEquals(Color.fromRgb(0xFF0000), red)
        val location = Location2(
            "Main", LocationType.STATION, main, extId = "123", productMask = Product(12u),
            icon = Icon2(iconResource = "haf_prod_bus", foregroundColor = red),
            messages = listOf(Message(head = "Lift out of order", color = red)),
        )
        val json = Json.encodeToString(Location2.serializer(), location)
        // Defaults are left out: the colour pair derived from the foreground colour is not written.
        assertFalse(json.contains("foregroundRC"))
        // Colours are written as lowercase "#aarrggbb" text, here alpha ff then red ff, and the
        // product mask in its bit-string form.
        assertEquals("\"#ffff0000\"", Json.parseToJsonElement(json).jsonObject["icon"]!!.jsonObject["foregroundColor"].toString())
        assertEquals("\"0011\"", Json.parseToJsonElement(json).jsonObject["productMask"].toString())

        val decoded = Json.decodeFromString(Location2.serializer(), json)
        assertEquals(location, decoded)
        // After decoding, the colour pairs that were left out of the JSON are derived again from
        // the icon's foreground colour and the message colour.
        assertEquals(ColorPair(red), decoded.icon!!.foregroundRC)
        assertEquals(ColorPair(red), decoded.messages.single().textColor)

        // ignoreUnknownKeys lets the decoder skip unknown fields, and the short keys res, fg and z
        // fill the icon's resource, foreground colour and z index.
        val lenient = Json { ignoreUnknownKeys = true }
        val icon = lenient.decodeFromString(Icon2.serializer(), """{"res":"ic","fg":"#00ff00","z":3}""")
        assertEquals(Icon2(iconResource = "ic", foregroundColor = Color.fromRgb(0x00FF00), zIndex = 3), icon)
    }
}
