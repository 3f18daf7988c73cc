/*
 * Checks how the grouped board folds runs with the same line and direction into one group, and how
 * a group's times are written. ResultListFragment.group builds the groups from a list of
 * StationTableEntry. Each group is then given to a new StationTableEntryViewModel, whose
 * getTimeText gives planned and realtime times. When a dateTime is set, it gives minutes left from
 * that moment instead.
 */
package de.talnolor.stationtable

import de.talnolor.model.Journey
import de.talnolor.model.ProblemState
import de.talnolor.model.StationTableEntry
import de.talnolor.model.TariffFare
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import talnolor.ResultListFragment
import talnolor.StationTableEntryViewModel

/**
 * The grouped board (config GROUPED_DEPARTURES): one row per line and direction, in the
 * order of each group's first run, with the times of its runs.
 */
@RunWith(RobolectricTestRunner::class)
class BoardGroupingTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * The direction goes into newDirection. A realtime time is optional, and the state defaults to
     * IN_TIME.
     */
    private fun departure(line: String, towards: String, time: LocalTime, real: LocalTime? = null, state: ProblemState = ProblemState.IN_TIME) =
        StationTableEntry(
            Journey(name = line, newDirection = towards, problemState = state),
            TariffFare(departureTime = time, departureRealTime = real),
        )

    @Test
    fun runsOfALineAndDirectionShareARow() {
        val board = listOf(
            departure("Tram 2", "Nordfriedhof", LocalTime(6, 11), LocalTime(6, 13)),
            departure("S5", "Universität", LocalTime(6, 15)),
            departure("Tram 2", "Westpark", LocalTime(6, 20)),
            departure("Tram 2", "Nordfriedhof", LocalTime(6, 41), state = ProblemState.CANCEL),
        )
        val groups = ResultListFragment.group(board, true)
        // board[0] and board[3] share Tram 2 towards Nordfriedhof, so they form one group even
        // though an S5 run lies between them and one run is cancelled. Tram 2 towards Westpark is
        // a separate group because its direction differs. Groups are ordered by their first run:
        // 06:11, 06:15, 06:20.
        assertEquals(listOf(listOf(board[0], board[3]), listOf(board[1]), listOf(board[2])), groups)
        val times = groups.map { StationTableEntryViewModel(context).apply { entries = it }.getTimeText(null, 0).toString() }
        // The first group writes the planned time followed by the realtime time, separates runs
        // with ", ", and marks the cancelled run.
        assertEquals(listOf("06:11 06:13, 06:41 cancelled", "06:15", "06:20"), times)
        // With the countdown on, the minutes left to each run.
        val countdown = StationTableEntryViewModel(context).apply { entries = groups[0]; dateTime = LocalDateTime(2026, 12, 14, 6, 5) }
        // From 06:05, the realtime 06:13 is 8 minutes away and the planned 06:41 is 36 minutes
        // away.
        assertEquals("8 min, 36 min cancelled", countdown.getTimeText(null, 0).toString())
    }
}
