package de.talnolor.trip

import de.talnolor.model.Location2
import de.talnolor.model.LocationType
import de.talnolor.model.Product
import de.talnolor.stubs.HciStubServer
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalDateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import talnolor.ApiConfiguration
import talnolor.ConnectionRequestParams
import talnolor.ContextHolder
import talnolor.HciClient
import talnolor.HciLocationMapper
import talnolor.HciRepository
import talnolor.HciServiceFactory
import talnolor.JourneyRequestBuilder
import talnolor.RequestType
import talnolor.SearchOnTripMode
import talnolor.SearchOnTripRequest
import talnolor.SearchOnTripResult
import talnolor.TripSearchRequest
import talnolor.TripSearchResult

/**
 * Trip searches as the app builds them from its request params (with its own trip search
 * options) and sends them to the journey-planning stand-in: connections direct and with one
 * change after the asked time, or arriving before it, later and earlier pages through the
 * answer's contexts, the product asked for, and a search on a trip going on with it.
 */
@RunWith(RobolectricTestRunner::class)
class TripSearchTest {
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

    private fun stop(id: String, name: String) = Location2(name = name, type = LocationType.STATION, extId = id)

    private val hauptbahnhof = stop("100001", "Hauptbahnhof")
    private val universitaet = stop("100005", "Universität")
    private val rathaus = stop("100003", "Rathaus")
    private val nordfriedhof = stop("100008", "Nordfriedhof")

    private fun params(
        time: String,
        isDeparture: Boolean = true,
        product: Product? = null,
        from: Location2 = hauptbahnhof,
        to: Location2 = universitaet,
    ) = ConnectionRequestParams(from, to, LocalDateTime.parse("2026-12-14T$time"), isDeparture, product)

    private fun request(params: ConnectionRequestParams): TripSearchRequest = runBlocking {
        // the server's product filters as the start-up reads them (none stored: every product)
        HciRepository.loadProductFilters(context)
        JourneyRequestBuilder(params, HciServiceFactory.loadTripSearchOptions(context, params), null).buildRequest()
    }

    private fun search(request: TripSearchRequest): TripSearchResult = runBlocking {
        client.executeSingle(request, RequestType.TRIP_SEARCH).result as TripSearchResult
    }

    /** Each connection as its departure, arrival and the lines it rides. */
    private fun TripSearchResult.trips() = outConL.map { con ->
        "${con.dep?.dTimeS}-${con.arr?.aTimeS} " + con.secL.joinToString("+") { common!!.productList[it.journey!!.prodX!!].name!! }
    }

    @Test
    fun departureSearchFindsTripsWithOneChangeAtTheSharedStop() {
        val result = search(request(params("06:00", from = rathaus, to = nordfriedhof)))
        assertEquals(listOf("060400-062000 Tram 1+Tram 2", "062400-065000 Tram 1+Tram 2"), result.trips())
        assertEquals(listOf(1, 1), result.outConL.map { it.chg })
        val change = result.outConL[0].secL
        assertEquals("Marktplatz", result.common!!.locations[change[0].arrival!!.locX!!].name)
        assertEquals(change[0].arrival!!.locX, change[1].departure!!.locX)
    }

    @Test
    fun directTripLeavesOutTheChangeItBeats() {
        // Tram 2 and Tram 1 (06:11-06:32) leave earlier but arrive later than S5, with a change
        assertEquals(listOf("061500-062200 S5"), search(request(params("06:00"))).trips())
        assertEquals(listOf(0), search(request(params("06:00"))).outConL.map { it.chg })
    }

    @Test
    fun arrivalSearchFindsTripsArrivingBeforeTheTime() {
        assertEquals(listOf("061500-062200 S5"), search(request(params("06:25", isDeparture = false))).trips())
    }

    @Test
    fun laterAndEarlierPagesFollowTheAnswersContexts() {
        val params = params("06:00", from = rathaus, to = nordfriedhof)
        val page = search(request(params).apply { numF = 1 })
        assertEquals(listOf("060400-062000 Tram 1+Tram 2"), page.trips())

        val later = search(request(params).apply { numF = 1; ctxScr = page.outCtxScrF })
        assertEquals(listOf("062400-065000 Tram 1+Tram 2"), later.trips())
        val earlier = search(request(params).apply { numF = 1; ctxScr = later.outCtxScrB })
        assertEquals(page.trips(), earlier.trips())
        // nothing later than the last trip of the day
        assertEquals(emptyList<String>(), search(request(params).apply { numF = 1; ctxScr = later.outCtxScrF }).trips())
    }

    @Test
    fun productLeftOutOfTheRequestIsLeftOutOfTheTrips() {
        // without S5 the change from Tram 2 to Tram 1 is the trip
        val tramOnly = Product(1u)
        assertEquals(listOf("061100-063200 Tram 2+Tram 1"), search(request(params("06:00", product = tramOnly))).trips())
    }

    @Test
    fun searchOnTripGoesOnWithTheTripRidden() {
        // riding Tram 2 from Westpark, at Hauptbahnhof: on to Universität with that tram, though S5 is quicker from there
        val westpark = stop("100007", "Westpark")
        val ridden = search(request(params("06:00", from = westpark, to = hauptbahnhof))).outConL.first().secL.single().journey!!.jid
        val request = SearchOnTripRequest().apply {
            jid = ridden
            depLocL = listOf(HciLocationMapper.map(hauptbahnhof))
            arrLocL = listOf(HciLocationMapper.map(universitaet))
            sotMode = SearchOnTripMode.JI
        }
        val result = runBlocking { client.executeSingle(request, RequestType.SEARCH_ON_TRIP).result as SearchOnTripResult }
        assertEquals(listOf("061100-063200 Tram 2+Tram 1"), result.outConL.map { con ->
            "${con.dep?.dTimeS}-${con.arr?.aTimeS} " + con.secL.joinToString("+") { result.common!!.productList[it.journey!!.prodX!!].name!! }
        })
    }
}
