/*
 * Feeds hand-built station board answers straight into StationTableLoader2, with no server, and
 * checks how it maps them. The common data acts as the answer's shared tables: productIndex 0 of
 * each journey points at the single product S5, and the one common info becomes a board remark.
 * journey() builds an entry heading to Universität. load() wraps entries in a one-frame OK
 * response of a given board type for a request at Hauptbahnhof, then maps it synchronously.
 */
package de.talnolor.stationtable

import de.talnolor.model.InfoText
import de.talnolor.model.Location2
import de.talnolor.model.LocationType
import de.talnolor.model.ProblemState
import haf.LocationItem
import kotlinx.datetime.LocalTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import talnolor.ApiResponse
import talnolor.ApiStatus
import talnolor.BoardType
import talnolor.CommonData
import talnolor.CommonInfo
import talnolor.HciBoardJourney
import talnolor.HciBoardStop
import talnolor.HciProduct
import talnolor.RequestType
import talnolor.ResponseWrapper
import talnolor.StationBoardResult
import talnolor.StationTableLoader2
import talnolor.StationTableRequest

/**
 * The rules StationTableLoader2 maps a station board answer by: the answer's board type wins over
 * the request's, cancelled or unreachable stops make the entry CANCEL, the times follow the board
 * type, attribute codes become messages, and the board's remarks come from the common infos.
 */
@RunWith(RobolectricTestRunner::class)
class StationTableLoaderRulesTest {
    private val common = CommonData(
        locations = listOf(LocationItem(extId = "100001", name = "Hauptbahnhof")),
        commonInfos = listOf(CommonInfo(key = "RZ", value = "Rail replacement")),
        productList = listOf(HciProduct(name = "S5", category = "SUBURBAN", cls = 2)),
    )

    private fun journey(stop: HciBoardStop, cancelled: Boolean = false, attributes: String = "") =
        HciBoardJourney(productIndex = 0, directionText = "Universität", stop = stop, isCancelled = cancelled, attributeCode = attributes)

    /**
     * isDeparture is only the request's own flag; the board type of the answer can override it, as
     * the second test shows.
     */
    private fun load(isDeparture: Boolean, type: BoardType, vararg journeys: HciBoardJourney) = StationTableLoader2(
        StationTableRequest(Location2("Hauptbahnhof", LocationType.STATION), isDeparture = isDeparture),
        ApiResponse(ApiStatus.OK, listOf(ResponseWrapper(RequestType.STATION_BOARD, result = StationBoardResult(type, journeys.toList(), listOf(0), common)))),
    ).load()

    @Test
    fun cancelledOrUnreachableStopsAreCancelAndOthersInTime() {
        // Times are six-digit hour, minute and second strings, so 061100 becomes 06:11. Any one of
        // these turns an entry into CANCEL: the journey is cancelled, its departure is cancelled,
        // or its departure is not reachable. Only the first entry, with none of them, stays
        // IN_TIME.
        val board = load(
            true, BoardType.DEP,
            journey(HciBoardStop(departureTime = "061100")),
            journey(HciBoardStop(departureTime = "061500", departureCancelled = true)),
            journey(HciBoardStop(departureTime = "062000", departureReachable = false)),
            journey(HciBoardStop(departureTime = "064100"), cancelled = true),
        )
        assertEquals(
            listOf(ProblemState.IN_TIME, ProblemState.CANCEL, ProblemState.CANCEL, ProblemState.CANCEL),
            board.products.map { it.journey.problemState },
        )
        assertEquals(LocalTime(6, 11), board.products[0].stop.departureTime)
        assertEquals("S5", board.products[0].journey.name)
    }

    @Test
    fun theAnswersBoardTypeDecidesTimesAndDirection() {
        // The request asks for departures but the answer says ARR. The board becomes an arrival
        // board, takes 06:10 from arrivalTime, drops the departure time, and puts the direction
        // text into direction rather than newDirection.
        val board = load(true, BoardType.ARR, journey(HciBoardStop(departureTime = "061100", arrivalTime = "061000")))
        assertFalse(board.isDeparture)
        val entry = board.products.single()
        assertEquals(LocalTime(6, 10), entry.stop.arrivalTime)
        assertNull(entry.stop.departureTime)
        assertEquals("Universität", entry.journey.direction)
        assertNull(entry.journey.newDirection)
    }

    @Test
    fun attributeCodesBecomeMessagesAndTheBoardKeepsItsRemarks() {
        // The code string is split at its comma and the space after it, giving one message each
        // for BF and WV. A board with no journeys still maps, with an empty product list.
        val board = load(true, BoardType.DEP, journey(HciBoardStop(departureTime = "061100"), attributes = "BF, WV"))
        assertEquals(listOf("BF", "WV"), board.products.single().messages.map { it.head })
        assertEquals(listOf(InfoText("RZ", "Rail replacement")), board.attributes)
        assertTrue(load(true, BoardType.DEP).products.isEmpty())
    }
}
