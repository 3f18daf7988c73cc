/*
 * Runs an overview view model against HciStubServer and reads the repository of its single group.
 * An arrival search is followed by a request for the next page.
 */
package de.talnolor.trip

import de.talnolor.app.MainConfig
import de.talnolor.model.Location2
import de.talnolor.model.LocationType
import de.talnolor.stubs.HciStubServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.datetime.LocalDateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import talnolor.ConnectionOverviewViewModel
import talnolor.ConnectionRequestParams
import talnolor.HciRepository

/** The overview's group (no groups configured: one group over the search) lists the search's trips and adds the later page (an arrival search paged on). */
@RunWith(RobolectricTestRunner::class)
class OverviewGroupRulesTest {
    private val stub = HciStubServer.start()

    @After
    fun stopStub() = stub.stop()

    @Test
    fun groupListsTheTripsAndAddsTheLaterPage() {
        val context = RuntimeEnvironment.getApplication()
        context.getSharedPreferences("MainConfig", 0).edit().putString("HCI_URL", stub.url).commit()
        MainConfig.instance.reload()
        HciRepository.loadProductFilters(context)
        val viewModel = ConnectionOverviewViewModel(context, null)
        // getValue throws if no group has the key "_".
        val group = viewModel.groupState.groupRepositories.getValue("_")
        // Waits, for at most 20 s, until the group holds at least count trips and is not loading,
        // then lists each as departure-arrival.
        fun trips(count: Int) = runBlocking {
            withTimeout(20_000) { group.results.first { (it.connection?.size ?: 0) >= count && !it.isLoading } }
        }.connection!!.map { "${it.departure.departureTime}-${it.arrival.arrivalTime}" }

        // An arrival search at 06:25 (false) returns the one trip arriving by then, 06:20.
        viewModel.search(ConnectionRequestParams(
            Location2(name = "Rathaus", type = LocationType.STATION, extId = "100003"),
            Location2(name = "Nordfriedhof", type = LocationType.STATION, extId = "100008"),
            LocalDateTime.parse("2026-12-14T06:25"), false))
        assertEquals(listOf("06:04-06:20"), trips(1))
        // The next page adds the 06:24 trip after the one already shown.
        group.loadNext()
        assertEquals(listOf("06:04-06:20", "06:24-06:50"), trips(2))
    }
}
