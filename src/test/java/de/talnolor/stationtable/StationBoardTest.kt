/*
 * Loads station boards from a stub HCI server and checks departures, arrivals, filtering, and
 * which stop is used when a request has none. Each test instance starts its own server in a field
 * initializer and stops it in the @After method. The repository reads the server's URL when it is
 * built, so the server field must stay declared above it. Requests go through load, which blocks
 * on the suspending repository call, and lines() reduces a board to its journey names so the
 * assertions stay short.
 */
package de.talnolor.stationtable

import de.talnolor.model.Location2
import de.talnolor.model.LocationType
import de.talnolor.model.ProblemState
import de.talnolor.model.Product
import de.talnolor.model.StationTable2
import de.talnolor.stubs.HciStubServer
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import talnolor.ApiConfiguration
import talnolor.ContextHolder
import talnolor.HciStationTableRepository
import talnolor.StationTableRequest

/**
 * Station boards loaded through HciStationTableRepository from the journey-planning
 * stand-in: departures and arrivals of a stop in time order, and the direction, product, count and
 * time rules of the request.
 */
@RunWith(RobolectricTestRunner::class)
class StationBoardTest {
    /**
     * JUnit builds a new instance for each test, so every test starts and stops its own server.
     */
    private val stub = HciStubServer.start()

    @After
    fun stopStub() = stub.stop()

    private val repository = HciStationTableRepository(
        ApiConfiguration(
            stub.url, "TALNOLOR", "eng", "talnolor-android", "Android 15", "Talnolor", "Talnolor/3.3.4",
            null, null, 40, null, ContextHolder(RuntimeEnvironment.getApplication()),
        )
    )

    /**
     * Only the name, the type and the external id are set; the other Location2 parameters keep
     * their defaults.
     */
    private fun stop(id: String, name: String) = Location2(name = name, type = LocationType.STATION, extId = id)

    private val hauptbahnhof = stop("100001", "Hauptbahnhof")
    private val universitaet = stop("100005", "Universität")
    /**
     * Every request starts at 06:00, before all three departures from Hauptbahnhof, so time only
     * cuts entries off when a test moves it.
     */
    private val six = LocalDateTime(2026, 12, 14, 6, 0)

    private fun load(request: StationTableRequest): StationTable2 = runBlocking { repository.load(request) }

    private fun StationTable2.lines() = products.map { it.journey.name }

    @Test
    fun departuresOfAStopInTimeOrderWithTheirDirection() {
        val board = load(StationTableRequest(hauptbahnhof, six, isDeparture = true))
        assertTrue(board.isDeparture)
        assertEquals(listOf("Tram 2", "S5", "Tram 2"), board.lines())
        assertEquals(listOf("06:11", "06:15", "06:41").map(LocalTime::parse), board.products.map { it.stop.departureTime })
        assertEquals(listOf("Nordfriedhof", "Universität", "Nordfriedhof"), board.products.map { it.journey.newDirection })
        assertTrue(board.products.all { it.stop.location.name == "Hauptbahnhof" && it.journey.problemState == ProblemState.IN_TIME })
    }

    @Test
    fun aTerminusHasArrivalsButNoDepartures() {
        // Universität ends the lines, so its departure board is empty while its arrival board is
        // not. The arrival entries carry no departure time and no new direction, and their
        // direction is the terminus itself.
        assertTrue(load(StationTableRequest(universitaet, six, isDeparture = true)).products.isEmpty())
        val arrivals = load(StationTableRequest(universitaet, six, isDeparture = false))
        assertEquals(false, arrivals.isDeparture)
        assertEquals(listOf("06:12", "06:22", "06:32").map(LocalTime::parse), arrivals.products.map { it.stop.arrivalTime })
        assertTrue(arrivals.products.all { it.stop.departureTime == null && it.journey.newDirection == null })
        assertEquals("Universität", arrivals.products[0].journey.direction)
    }

    @Test
    fun directionProductCountAndTimeLimitTheBoard() {
        val marktplatz = stop("100002", "Marktplatz")
        // Worked example: the departures at 06:11, 06:15 and 06:41 are Tram 2, S5 and Tram 2.
        // Asking for direction Marktplatz keeps the two trams, product class 2 keeps S5, and count
        // 1 keeps the first tram. A start time of 06:20 leaves only the 06:41 tram.
        assertEquals(listOf("Tram 2", "Tram 2"), load(StationTableRequest(hauptbahnhof, six, directions = listOf(marktplatz))).lines())
        // Suburban trains are the second product class of the stand-in.
        assertEquals(listOf("S5"), load(StationTableRequest(hauptbahnhof, six, options = Product(2u))).lines())
        assertEquals(listOf("Tram 2"), load(StationTableRequest(hauptbahnhof, six, count = 1)).lines())
        val later = load(StationTableRequest(hauptbahnhof, LocalDateTime(2026, 12, 14, 6, 20)))
        assertEquals(listOf(LocalTime(6, 41)), later.products.map { it.stop.departureTime })
    }

    @Test
    fun aBoardWithoutStationTakesTheStationOfItsFirstEntry() {
        // With no station in the request, the board still loads, and the request returned with it
        // is filled in with the first entry's stop. A request built with no arguments keeps a null
        // location.
        val board = load(StationTableRequest(null, six))
        assertEquals("Am Hafen", board.products.first().stop.location.name)
        assertEquals("Am Hafen", board.request.location?.name)
        assertNull(StationTableRequest(null).location)
    }
}
