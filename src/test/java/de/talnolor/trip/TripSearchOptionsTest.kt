/*
 * Checks that trip search options set in ConnectionRequestParams reach both the built
 * TripSearchRequest and the trips found on an HciStubServer. request builds the request through
 * JourneyRequestBuilder with the trip search options loaded for the same params. trips runs a full
 * search through ConnectionRepository and waits for a completed state. Before each test, the
 * config is pointed at the stub and the product filters are loaded, as the app does at start-up.
 */
package de.talnolor.trip

import de.talnolor.app.MainConfig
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
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import talnolor.ConnectionRepository
import talnolor.ConnectionRequestParams
import talnolor.HciConnectionDataSource
import talnolor.HciRepository
import talnolor.HciServiceFactory
import talnolor.JourneyFilterMode
import talnolor.JourneyFilterType
import talnolor.JourneyRequestBuilder
import talnolor.LoadState
import talnolor.TripSearchRequest

/**
 * Search options on the trip search: what the request options set (here: direct
 * connections only) reaches the request and the trips found, and the params' journey-filter lines
 * and change times reach the request. (Places to avoid reach it too, where the config allows any:
 * MAX_ANTI_VIAS, none in this app's config.)
 */
@RunWith(RobolectricTestRunner::class)
class TripSearchOptionsTest {
    private val stub = HciStubServer.start()
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun pointAtStub() {
        // commit writes synchronously, so reload reads the stub's URL.
        context.getSharedPreferences("MainConfig", 0).edit().putString("HCI_URL", stub.url).commit()
        MainConfig.instance.reload()
        HciRepository.loadProductFilters(context)
    }

    @After
    fun stopStub() = stub.stop()

    private fun stop(id: String, name: String) = Location2(name = name, type = LocationType.STATION, extId = id)

    private val rathaus = stop("100003", "Rathaus")
    private val nordfriedhof = stop("100008", "Nordfriedhof")
    /**
     * The search time is 06:00; the expected trip times below depend on it.
     */
    private val six = LocalDateTime.parse("2026-12-14T06:00")

    private fun request(params: ConnectionRequestParams): TripSearchRequest = runBlocking {
        JourneyRequestBuilder(params, HciServiceFactory.loadTripSearchOptions(context, params), null).buildRequest()
    }

    private fun trips(params: ConnectionRequestParams): List<String> = runBlocking {
        val repository = ConnectionRepository(HciConnectionDataSource(context))
        repository.search(params)
        // Waits up to 20 s for the first state that is no longer loading and is COMPLETE;
        // withTimeout throws if none arrives.
        val state = withTimeout(20_000) { repository.results.first { !it.isLoading && it.status == LoadState.Status.COMPLETE } }
        (state.connection ?: throw AssertionError("no trips", state.error?.consume())).connections
            .map { "${it.departure.departureTime}-${it.arrival.arrivalTime} (${it.transferCount})" }
    }

    @Test
    fun directConnectionsOnlyLeaveOutTheTripsWithAChange() {
        val params = ConnectionRequestParams(rathaus, nordfriedhof, six)
        // Without options, both trips have one change each.
        assertEquals(listOf("06:04-06:20 (1)", "06:24-06:50 (1)"), trips(params))

        val direct = ConnectionRequestParams(rathaus, nordfriedhof, six).apply { setOptions(mapOf("directConnection" to true)) }
        // Direct-only sets maxChg to 0 in the request, and the stub then returns no trips, since
        // both trips need a change.
        assertEquals(0, request(direct).maxChg)
        assertEquals(emptyList<String>(), trips(direct))
    }

    @Test
    fun linesAndChangeTimesOfTheParamsReachTheRequest() {
        val params = ConnectionRequestParams(
            rathaus, nordfriedhof, six,
            minChangeTime = 5,
            maxChangeTime = 30,
            journeyFilterLines = listOf("Tram 1"),
            journeyFilterLinesInclude = false,
        )
        val request = request(params)
        // The change times pass into the request unchanged.
        assertEquals(5, request.minChgTime)
        assertEquals(30, request.maxChgTime)
        // Only LINE filters are compared, so any other journey filters in the request do not
        // affect the check.
        val lines = request.jnyFltrL.filter { it.type == JourneyFilterType.LINE }
        assertEquals(listOf("Tram 1"), lines.map { it.value })
        // journeyFilterLinesInclude = false maps to the EXC mode.
        assertEquals(listOf(JourneyFilterMode.EXC), lines.map { it.mode })
    }
}
