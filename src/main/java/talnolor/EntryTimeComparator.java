/*
 * Compares two grouped board entries by the time at their row's stop. The flag chooses the
 * departure or arrival time, and the scheduled time is the fallback when that one is null. Entries
 * with no time at all sort after entries that have one.
 */
package talnolor;

import de.talnolor.model.StationTableEntry;
import de.talnolor.model.TariffFare;

import kotlinx.datetime.LocalTime;

import java.util.Comparator;

/** Orders grouped board entries by the planned time of their first departure (or arrival). */
public final class EntryTimeComparator implements Comparator<StationTableGrouping.GroupedEntry> {
    private final boolean departure;

    public EntryTimeComparator(boolean departure) {
        this.departure = departure;
    }

    @Override
    public int compare(StationTableGrouping.GroupedEntry a, StationTableGrouping.GroupedEntry b) {
        LocalTime timeA = time(a.getRow());
        LocalTime timeB = time(b.getRow());
        if (timeA == null || timeB == null) {
            // If a has no time and b has 08:10, the result is 1, so a goes after b. Two entries
            // without any time are equal.
            return timeA == null ? (timeB == null ? 0 : 1) : -1;
        }
        return timeA.compareTo(timeB);
    }

    private LocalTime time(StationTableEntry row) {
        TariffFare stop = row.getStop();
        LocalTime time = departure ? stop.getDepartureTime() : stop.getArrivalTime();
        return time != null ? time : stop.getScheduledTime();
    }
}
