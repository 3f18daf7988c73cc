package de.talnolor.trip

import de.talnolor.app.MainConfig
import de.talnolor.model.Connection2
import de.talnolor.model.ConnectionResult
import de.talnolor.model.Location2
import de.talnolor.model.LocationType
import de.talnolor.stubs.HciStubServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.datetime.LocalDateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import talnolor.ConnectionRepository
import talnolor.ConnectionRequestParams
import talnolor.HciConnectionDataSource
import talnolor.HciRepository
import talnolor.LoadState

/**
 * Connection searches through the app's repository and its server data source against the
 * journey-planning stand-in: the trips with their times, lines and changes, the earlier and later
 * pages added through the result's links, a refresh that keeps the trips shown while it searches,
 * and a failed search kept as an error.
 */
@RunWith(RobolectricTestRunner::class)
class ConnectionRepositoryTest {
    private val stub = HciStubServer.start()
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var repository: ConnectionRepository

    @Before
    fun pointAtStub() {
        context.getSharedPreferences("MainConfig", 0).edit().putString("HCI_URL", stub.url).commit()
        MainConfig.instance.reload()
        // the server's product filters as the start-up reads them (none stored: every product)
        HciRepository.loadProductFilters(context)
        repository = ConnectionRepository(HciConnectionDataSource(context))
    }

    @After
    fun stopStub() = stub.stop()

    private fun stop(id: String, name: String) = Location2(name = name, type = LocationType.STATION, extId = id)

    private val rathaus = stop("100003", "Rathaus")
    private val nordfriedhof = stop("100008", "Nordfriedhof")

    private fun params(time: String, isDeparture: Boolean = true, to: Location2 = nordfriedhof) =
        ConnectionRequestParams(rathaus, to, LocalDateTime.parse("2026-12-14T$time"), isDeparture)

    /** The state once the repository's search (or page) has come back. */
    private fun settled(): LoadState<ConnectionResult> = runBlocking {
        withTimeout(20_000) { repository.results.first { !it.isLoading && it.status == LoadState.Status.COMPLETE } }
    }

    /** Each trip as its departure, arrival, lines and changes. */
    private fun LoadState<ConnectionResult>.trips() = (connection ?: throw AssertionError("no trips", error?.consume())).connections.map { con ->
        "${con.departure.departureTime}-${con.arrival.arrivalTime} " +
            con.sections.filterIsInstance<Connection2>().joinToString("+") { it.journey.name } + " (${con.transferCount})"
    }

    @Test
    fun searchListsTheTripsWithTimesLinesAndChanges() {
        repository.search(params("06:00"))
        assertEquals(listOf("06:04-06:20 Tram 1+Tram 2 (1)", "06:24-06:50 Tram 1+Tram 2 (1)"), settled().trips())
    }

    @Test
    fun earlierPageGoesBeforeTheTripsShown() {
        repository.search(params("06:10"))
        assertEquals(listOf("06:24-06:50 Tram 1+Tram 2 (1)"), settled().trips())
        repository.searchEarlier()
        assertEquals(listOf("06:04-06:20 Tram 1+Tram 2 (1)", "06:24-06:50 Tram 1+Tram 2 (1)"), settled().trips())
    }

    @Test
    fun arrivalSearchPagesOnToLaterTrips() {
        repository.search(params("06:25", isDeparture = false))
        assertEquals(listOf("06:04-06:20 Tram 1+Tram 2 (1)"), settled().trips())
        repository.searchLater()
        assertEquals(listOf("06:04-06:20 Tram 1+Tram 2 (1)", "06:24-06:50 Tram 1+Tram 2 (1)"), settled().trips())
    }

    @Test
    fun refreshKeepsTheTripsShownWhileItSearchesAgain() {
        repository.search(params("06:10"))
        val shown = settled().connection
        repository.refresh()
        val loading = runBlocking { withTimeout(20_000) { repository.results.first() } }
        assertEquals(true, loading.isLoading)
        assertEquals(shown, loading.connection)
        assertEquals(listOf("06:24-06:50 Tram 1+Tram 2 (1)"), settled().trips())
    }

    @Test
    fun aFailedSearchKeepsItsErrorAndNoTrips() {
        // a destination the stand-in's timetable does not know
        repository.search(params("06:00", to = stop("999999", "Nowhere")))
        val state = settled()
        assertNull(state.connection)
        assertNotNull(state.error?.consume())
    }
}
