package talnolor;

import java.util.Comparator;

/** Orders the grouped entries of a section by line name, then by the time of their first departure. */
public final class EntryOrderComparator implements Comparator<StationTableGrouping.GroupedEntry> {
    private final EntryTimeComparator timeComparator;

    public EntryOrderComparator(boolean departure) {
        this.timeComparator = new EntryTimeComparator(departure);
    }

    @Override
    public int compare(StationTableGrouping.GroupedEntry a, StationTableGrouping.GroupedEntry b) {
        int byName = a.getRow().getJourney().getName().compareTo(b.getRow().getJourney().getName());
        return byName != 0 ? byName : timeComparator.compare(a, b);
    }
}
