/*
 * Sends each kind of location request through HciClient to an HciStubServer and checks the decoded
 * results. A final test checks the conversions into HCI form without a server. One client serves
 * all tests of an instance. hauptbahnhof is the reference point for position searches. As the last
 * test shows, its LocationItem carries the reference's second value as x and its first as y.
 */
package talnolor

import de.talnolor.model.BoundingBox
import de.talnolor.model.Location2
import de.talnolor.model.LocationRef
import de.talnolor.model.LocationType
import de.talnolor.stubs.HciStubServer
import haf.LocationItem
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The location requests of the location search in their HCI form against the journey-planning
 * stand-in (by position, by id, all stops, the match with its flags), and the mapping of dates,
 * times, positions and areas into that form.
 */
@RunWith(RobolectricTestRunner::class)
class LocationRequestsTest {
    /**
     * Field initialisers run in order, so the server is already started when client reads
     * stub.url.
     */
    private val stub = HciStubServer.start()
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun stopStub() = stub.stop()

    private val client = HciClient(
        ApiConfiguration(
            stub.url, "TALNOLOR", "eng", "talnolor-android", "Android 15", "Talnolor", "Talnolor/3.3.4",
            null, null, 40, null, ContextHolder(context),
        )
    )

    private val hauptbahnhof = LocationRef(49009100, 8403200)

    @Test
    fun geoPosFindsTheStopsWithinTheRingNearestFirstWithTheirDistance() = runBlocking {
        val request = RequestConfig(null).apply {
            // A ring of radius 500 around hauptbahnhof, with no name filter.
            radius = RequestRadius().apply { center = hauptbahnhof.toLocationItem(); radius = 500 }
        }
        val result = client.executeSingle(request, RequestType.LOC_GEO_POS).result as LocGeoPosResult
        assertEquals(listOf("Hauptbahnhof", "Marktplatz", "Rathaus"), result.locations.map { it.name })
        // The centre is itself a stop at distance 0, so it comes first.
        assertEquals(0, result.locations[0].dist)
        // The remaining stops follow in non-decreasing distance.
        assertTrue(result.locations.zipWithNext().all { (a, b) -> a.dist!! <= b.dist!! })

        // A name together with a coordinate keeps only the stops whose names contain "markt".
        val named = RequestConfig("markt").apply { coordinate = hauptbahnhof.toLocationItem(); maxResults = 5 }
        val found = client.executeSingle(named, RequestType.LOC_GEO_POS).result as LocGeoPosResult
        assertEquals(listOf("Marktplatz"), found.locations.map { it.name })
    }

    @Test
    fun geoPosInAnAreaKeepsOnlyTheStopsInside() = runBlocking {
        val area = BoundingBox(LocationRef(49005000, 8400000), LocationRef(49010000, 8410000))
        val request = RequestConfig(null).apply { boundingBox = area.toLocationPair() }
        val result = client.executeSingle(request, RequestType.LOC_GEO_POS).result as LocGeoPosResult
        // Compared as a set, because the order of an area search is not checked.
        assertEquals(setOf("Hauptbahnhof", "Marktplatz"), result.locations.mapNotNull { it.name }.toSet())
    }

    @Test
    fun detailsAndSearchAnswerFromTheTimetable() = runBlocking {
        // extId "999" is not in the timetable and yields no entry, leaving only Rathaus.
        val asked = DetailsRequest(63486, listOf(LocationItem(extId = "100003"), LocationItem(extId = "999")), true)
        val details = client.executeSingle(asked, RequestType.LOC_DETAILS).result as LocDetailsResult
        assertEquals(listOf("Rathaus"), details.locL.map { it.name })
        assertEquals(8398000, details.locL[0].coordinates!!.x)

        // maxCount = 3 caps the unfiltered search at three results.
        val all = SearchRequest(null, false, true, null).apply { maxCount = 3 }
        val search = client.executeSingle(all, RequestType.LOC_SEARCH).result as LocSearchResult
        assertEquals(3, search.locations.size)
        // A name narrows the search to stops containing it, here only Westpark.
        val named = client.executeSingle(SearchRequest(null, false, true, "park"), RequestType.LOC_SEARCH).result as LocSearchResult
        assertEquals(listOf("Westpark"), named.locations.map { it.name })
    }

    @Test
    fun matchRequestWithFiltersAndFlagsIsAnsweredAndLimited() = runBlocking {
        val request = MatchRequestConfig().apply {
            input = MatchInput().apply {
                location = HciLocationMapper.map(Location2("a", LocationType.STATION))
                field = FieldType.S
                filters = listOf(RequestFilter(FilterType.ATTRL, FilterMode.INC, "WLAN"))
                limit = 2
            }
            dtsMode = DtsMode.GS
            full = true
        }
        // Serialises the request with HciSerializer's json to check that dtsMode, full and the
        // filters are written into the body.
        val text = HciSerializer.json.encodeToString(BaseRequest.serializer(), request)
        assertTrue(text, text.contains("\"dtsMode\":\"GS\"") && text.contains("\"full\":true") && text.contains("\"filters\""))
        val result = client.executeSingle(request, RequestType.LOC_MATCH).result as LocMatchResult
        // limit = 2 caps the matches at two.
        assertEquals(2, result.result.locations.size)
    }

    @Test
    fun datesTimesPositionsAndAreasTakeTheirHciForm() {
        // Years below 1000 are zero-padded to four digits.
        assertEquals("0987-03-05", formatDate(LocalDate(987, 3, 5)))
        // With seconds enabled, the time is hours, minutes and seconds as two digits each, with no
        // separator; TimeFormatOptions(false) drops the seconds.
        assertEquals("070905", LocalTime(7, 9, 5).formatTime(true))
        assertEquals("0709", LocalTime.createFormatter(TimeFormatOptions(false)).format(LocalTime(7, 9, 5)))
        val point = hauptbahnhof.toLocationItem()
        assertEquals(8403200 to 49009100, point.x to point.y)
        val rect = BoundingBox(LocationRef(1, 2), LocationRef(3, 4)).toLocationPair()
        // Each corner is swapped like toLocationItem, so LocationRef(1, 2) becomes x=2, y=1 and
        // LocationRef(3, 4) becomes x=4, y=3.
        assertEquals(listOf(2, 1, 4, 3), listOf(rect.lowerLeft.x, rect.lowerLeft.y, rect.upperRight.x, rect.upperRight.y))
        // toStopNodes turns the stop into a graph with one node that keeps its extId.
        val graph = listOf(Location2("Rathaus", LocationType.STATION, extId = "100003")).toStopNodes().single()
        assertEquals(GisProfileType.F, graph.profile.type)
        assertEquals("100003", graph.nodes.single().location.extId)
    }
}
