package talnolor;

import de.talnolor.model.Location2;
import de.talnolor.model.LocationType;
import de.talnolor.model.Product;
import de.talnolor.model.StationTable2;
import de.talnolor.model.StationTableEntry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Groups the rows of a station board: by the product group of the line (the index of the first
 * group whose products the line's product shares), and within a group the departures of one line
 * in one direction into one entry.
 */
public final class StationTableGrouping {
    private StationTableGrouping() {
    }

    /** How the groups are formed; with options, every departure stays an entry of its own. */
    public static final class Options {
        public boolean isDeparture;
        public boolean showHeaders;
    }

    /** The departures of one line in one direction. */
    public static final class GroupedEntry {
        public final LinkedList<StationTableEntry> rows = new LinkedList<>();
        public final Options options;

        public GroupedEntry(StationTableEntry row, Options options) {
            this.rows.add(row);
            this.options = options;
        }

        /** The first departure of the entry. */
        public StationTableEntry getRow() {
            return rows.getFirst();
        }
    }

    /**
     * An item of the grouped list: a section header (value is its group) or an entry (value is
     * Integer.MIN_VALUE).
     */
    public static final class GroupItem {
        public int value = Integer.MIN_VALUE;
        public GroupedEntry entry;

        public GroupItem() {
        }

        public GroupItem(GroupedEntry entry) {
            this.entry = entry;
        }
    }

    /**
     * Whether the board lists the departures around a position (an address, a point or the current
     * position) rather than at one station.
     */
    public static boolean isNearby(StationTable2 table) {
        Location2 location = table != null ? table.getRequest().getLocation() : null;
        if (location == null) {
            return false;
        }
        LocationType type = location.getType();
        return type == LocationType.ADDRESS || type == LocationType.POI || type == LocationType.COORDINATE || type == LocationType.CURRENT_POS;
    }

    /**
     * The rows by product group, in the order of the groups; rows of a line that no group holds
     * go to the group after the last one.
     */
    public static Map<Integer, List<GroupedEntry>> group(List<Product> groups, List<StationTableEntry> rows, Options options) {
        Map<Integer, List<GroupedEntry>> result = new TreeMap<>();
        Map<String, GroupedEntry> byLine = new LinkedHashMap<>();
        for (StationTableEntry row : rows) {
            Product product = row.getJourney().getProduct().getProduct();
            int group = groups.size();
            for (int i = 0; i < groups.size(); i++) {
                if (groups.get(i).intersects(product)) {
                    group = i;
                    break;
                }
            }
            List<GroupedEntry> entries = result.get(group);
            if (entries == null) {
                entries = new ArrayList<>();
                result.put(group, entries);
            }
            String line = group + "|" + row.getJourney().getName() + "|" + row.getJourney().getDirection();
            GroupedEntry grouped = options == null ? byLine.get(line) : null;
            if (grouped != null) {
                grouped.rows.add(row);
            } else {
                grouped = new GroupedEntry(row, options);
                byLine.put(line, grouped);
                entries.add(grouped);
            }
        }
        return result;
    }
}
