/*
 * Pins down, under Robolectric, how ConnectionRequestParams and StationRequestParams survive their
 * request string and RequestParamsSerializer. It also covers how via lists are cut, sorted,
 * replaced and reversed together with their stay durations, and how searches are built from a
 * reference connection or a reconstruction key. Finally it checks how a Connection derives its
 * duration, endpoints, checksums and JSON from its sections. Each test builds its inputs from the
 * fixed locations and time fields and from the stop and connection helpers at the bottom, with
 * MainConfig recreated before every test.
 */
package talnolor

import de.talnolor.app.MainConfig
import de.talnolor.model.Connection
import de.talnolor.model.Connection2
import de.talnolor.model.Journey
import de.talnolor.model.Location2
import de.talnolor.model.LocationRef
import de.talnolor.model.LocationType
import de.talnolor.model.Platform
import de.talnolor.model.Product
import de.talnolor.model.Section
import de.talnolor.model.StationTable
import de.talnolor.model.StationTableEntry
import de.talnolor.model.StopSequence
import de.talnolor.model.TrafficInformation
import de.talnolor.model.TariffFare
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import kotlin.time.Duration.Companion.minutes

/**
 * The rules trip and departure jobs rest on: request parameters kept as request strings, their
 * via and direction edits, and the values a connection derives from its sections.
 */
@RunWith(RobolectricTestRunner::class)
class RequestAndConnectionRulesTest {

    /**
     * Two stations with external ids serve as endpoints; via2 is an address without one, so the
     * via lists mix both kinds.
     */
    private val a = Location2("A", LocationType.STATION, extId = "1")
    private val b = Location2("B", LocationType.STATION, extId = "2")
    private val via1 = Location2("V1", LocationType.STATION, extId = "3")
    private val via2 = Location2("V2", LocationType.ADDRESS)
    private val time = LocalDateTime(2024, 5, 17, 8, 30)

    /**
     * MainConfig is rebuilt from the application before every test, so each test starts from a
     * fresh config.
     */
    @Before
    fun setUp() {
        // the via count (MAX_VIAS=2 in the shipped config) is read when the params class loads
        MainConfig.instance = MainConfig(RuntimeEnvironment.getApplication())
    }

    @Test
    fun connectionParamsSurviveTheirRequestStringAndSerializer() {
        // Fills in every field the request string carries, including the option map set
        // afterwards, so the round trip below has all of them to keep.
        val params = ConnectionRequestParams(
            start = a, targetLocation = b, dateTime = time, isDeparture = false, product = Product(6u),
            viaLocations = listOf(via1, via2), viaDurations = listOf(5, 0), period = 30, sotRequest = true,
            requestVariant = "FAST", journeyFilterLines = listOf("S1", "S2"), journeyFilterLinesInclude = false,
            pushJourneyFilters = listOf(PushJourneyFilter(1, "BUS", "12", null, "OP")),
            requestType = RequestType3.ALTERNATIVES,
        ).also { it.setOptions(mapOf("walkSpeed" to "FAST")) }

        // Request strings start with a type line; 0 marks a connection request, and fromString
        // picks the class from it, as the board case and the unknown type 9 below show.
        val text = params.toRequestString(0)
        assertTrue(text.startsWith("type=0\n"))
        val back = ConnectionRequestParams.fromString(text)!!
        // Writing the parsed params again yields the same text and the params compare equal, so
        // nothing written is lost on the way back; swapping the endpoints makes them differ.
        assertEquals(text, back.toRequestString(0))
        assertEquals(params, back)
        assertNotEquals(params, back.withEndpoints(b, a))
        assertEquals(a, back.start)
        assertEquals(b, back.targetLocation)
        assertEquals(time, back.dateTime)
        assertEquals(false, back.isDeparture)
        assertEquals(Product(6u), back.product)
        assertEquals(listOf(via1, via2), back.viaLocations)
        assertEquals(5, back.getViaDuration(0))
        assertEquals(30, back.period)
        assertEquals("FAST", back.options["walkSpeed"])

        // The JSON form goes through RequestParamsSerializer and decodes to the connection
        // subclass again, checked by comparing request strings rather than objects.
        val json = Json.encodeToString(RequestParamsSerializer, params)
        val decoded = Json.decodeFromString(RequestParamsSerializer, json) as ConnectionRequestParams
        assertEquals(text, decoded.toRequestString(0))

        // a board request is its own type and keeps its station and direction
        val board = StationRequestParams(a, time, false)
        val boardBack = RequestParams.fromString(board.toRequestString(0)) as StationRequestParams
        assertEquals(a, boardBack.station)
        assertEquals(time, boardBack.dateTime)
        assertEquals(false, boardBack.isDeparture)
        assertNull(RequestParams.fromString("type=9\n"))

        // a board keeps its request; the departure flag is written only where it differs from it
        val entry = StationTableEntry(Journey("S1", direction = "B"), stop(a, null, LocalTime(8, 40)))
        // The table gets isDepartureTable true from its departure request (isDeparture = true), so
        // the JSON leaves the flag out; decoding restores it from the request, and only the copy
        // with false writes it.
        val table = StationTable(StationRequestParams(a, time, true), entries = listOf(entry))
        assertTrue(table.isDepartureTable)
        val tableJson = Json.encodeToString(StationTable.serializer(), table)
        assertTrue(tableJson, "isDepartureTable" !in tableJson)
        val tableBack = Json.decodeFromString(StationTable.serializer(), tableJson)
        assertTrue(tableBack.isDepartureTable)
        assertEquals(listOf(entry), tableBack.entries)
        assertEquals(a, (tableBack.requestParams as StationRequestParams).station)
        assertTrue(Json.encodeToString(StationTable.serializer(), table.copy(isDepartureTable = false)).contains("\"isDepartureTable\":false"))
        assertNull(RequestParams.fromString(null))
    }

    @Test
    fun viaEditsKeepLocationsAndStaysTogether() {
        // Three vias against a configured count of two: the trailing via2 falls away.
        val params = ConnectionRequestParams(start = a, targetLocation = b, viaLocations = listOf(null, via1, via2),
            viaDurations = listOf(0, 7, 3))
        // vias are cut (or padded) to the configured count
        assertEquals(listOf(null, via1), params.viaLocations)

        // Sorting moves the empty slot to the end and the durations move with their vias: [null,
        // via1] with stays [0, 7] becomes [via1, null] with 7 first.
        val sorted = params.sortViaLocations()
        assertEquals(listOf(via1, null), sorted.viaLocations)
        assertEquals(7, sorted.getViaDuration(0))

        // Replacing a via resets its stay to 0 although the slot held 7; an index past the list
        // reads as null rather than throwing.
        val replaced = sorted.withViaLocationReplaced(0, via2)
        assertEquals(via2, replaced.getViaLocation(0))
        assertEquals(0, replaced.getViaDuration(0))
        assertNull(replaced.getViaLocation(5))

        val twoVias = ConnectionRequestParams(start = a, targetLocation = b, dateTime = time,
            viaLocations = listOf(via1, via2), viaDurations = listOf(4, 9))
        // Reversing swaps the endpoints and reverses vias and stays together: [via1, via2] with
        // [4, 9] becomes [via2, via1] with 9 first, while the time stays unchanged.
        val reversed = twoVias.reverseDirection()
        assertEquals(b, reversed.start)
        assertEquals(a, reversed.targetLocation)
        assertEquals(listOf(via2, via1), reversed.viaLocations)
        assertEquals(9, reversed.getViaDuration(0))
        assertEquals(time, reversed.dateTime)

        // withEndpoints accepts a null target and leaves it empty.
        val moved = twoVias.withEndpoints(b, null)
        assertEquals(b, moved.start)
        assertNull(moved.targetLocation)
    }

    @Test
    fun searchesFromAConnectionOrAReconstruction() {
        val old = ConnectionRequestParams(start = a, targetLocation = b)
        old.setOptions(mapOf("resultContext" to "page2"))
        // Searching around a connection keeps the old endpoints, stores the connection's
        // reconstruction key as the referenceContext option and drops the old request's
        // resultContext.
        val around = ConnectionRequestParams.withReferenceConnection(connection(reconstructionKey = "ref#1"), old)
        assertEquals("ref#1", around.options["referenceContext"])
        assertNull(around.options["resultContext"])
        assertEquals(a, around.start)

        // The twelve-digit field 202405171745 gives 2024-05-17 17:45, while the "20xx" field is
        // not taken as a time; a key without any such field leaves dateTime null.
        val recon = ConnectionRequestParams.fromReconstruction("x\$y\$z\$20xx§a\$b\$c\$202405171745\$d")
        assertEquals(LocalDateTime(2024, 5, 17, 17, 45), recon.dateTime)
        assertNull(ConnectionRequestParams.fromReconstruction("no times here").dateTime)
    }

    @Test
    fun connectionValuesComeFromItsSectionsAndRealtime() {
        // The realtime duration wins when given: 4200 s is 70 minutes, while 3600 s alone gives
        // 60.
        val connection = connection(durationInSeconds = 3600, rtDurationInSeconds = 4200)
        assertEquals(70.minutes, connection.duration)
        assertEquals(60.minutes, connection(durationInSeconds = 3600).duration)
        // Departure and arrival come from the first and last stops of the sections: A at the
        // walk's start, and B at the ride's end with its 9:40 realtime arrival.
        assertEquals("A", connection.departure.location.name)
        assertEquals(LocalTime(9, 40), connection.arrival.arrivalRealTime)
        assertEquals("ICE 70", connection.getSection(1).name)

        // computed checksums: 8 hex digits and "_4"; the any-day one ignores the date and blanks in
        // names; a delivered checksum wins
        val checksum = connection.checksum
        assertTrue(checksum, Regex("[0-9A-F]{8}_4").matches(checksum))
        val otherDay = connection.copy(departureDate = LocalDate(2024, 6, 1))
        assertEquals(connection.checksumAnyDay, otherDay.checksumAnyDay)
        assertEquals(connection.checksumAnyDay, connection(journeyName = "ICE70").checksumAnyDay)
        assertNotEquals(connection.checksumAnyDay, connection(journeyName = "ICE 71").checksumAnyDay)
        assertEquals("given", connection.copy(_checksum = "given").checksum)

        // the sections keep their kinds through JSON
        val json = Json { ignoreUnknownKeys = true }
        // Encodes and decodes with the same Json instance; equal section lists and an equal
        // checksum show that nothing feeding the checksum is lost.
        val back = json.decodeFromString(Connection.serializer(), json.encodeToString(Connection.serializer(), connection))
        assertEquals(connection.sections, back.sections)
        assertEquals(connection.checksum, back.checksum)

        // traffic on a section: lines also read from "segments", markers are locations
        val traffic = json.decodeFromString(TrafficInformation.serializer(),
            """{"segments":[{"locationRefs":[{"y":1,"x":2}]}],"marker":[{"name":"Works"}]}""")
        assertEquals(LocationRef(1, 2), traffic.polylines.single().locationRefs.single())
        assertEquals("Works", traffic.marker.single().name)
        // An empty TrafficInformation encodes to "{}", so its default values are left out of the
        // JSON.
        assertEquals("{}", json.encodeToString(TrafficInformation.serializer(), TrafficInformation()))
    }

    /**
     * Builds one stop as a TariffFare; a platform string is wrapped in Platform, and a null one
     * gives no platform.
     */
    private fun stop(location: Location2, arr: LocalTime?, dep: LocalTime?, platform: String? = null, rtArr: LocalTime? = null) =
        TariffFare(location, arrivalTime = arr, departureTime = dep, arrivalRealTime = rtArr, platform = platform?.let { Platform(it) })

    /**
     * Builds a two-section trip on 2024-05-17: a walk from A (8:25) to V1 (8:30), then the ride
     * from V1 platform 3 at 8:35 to B platform 5a at 9:30, or 9:40 in realtime. Durations and the
     * reconstruction key stay null unless given, so each test sets only what it checks.
     */
    private fun connection(
        durationInSeconds: Int? = null,
        rtDurationInSeconds: Int? = null,
        reconstructionKey: String? = null,
        journeyName: String = "ICE 70",
    ): Connection {
        val walk = Section("Walk", ProductType.WALK, stopSequence = StopSequence(listOf(
            stop(a, null, LocalTime(8, 25)), stop(via1, LocalTime(8, 30), null))))
        val ride = Connection2(Journey(journeyName, direction = "B"), stopSequence = StopSequence(listOf(
            stop(via1, null, LocalTime(8, 35), "3"), stop(b, LocalTime(9, 30), null, "5a", LocalTime(9, 40)))))
        return Connection(
            departureDate = LocalDate(2024, 5, 17), sections = listOf(walk, ride), durationInSeconds = durationInSeconds,
            rtDurationInSeconds = rtDurationInSeconds, transferCount = 0, reconstructionKey = reconstructionKey,
        )
    }
}
