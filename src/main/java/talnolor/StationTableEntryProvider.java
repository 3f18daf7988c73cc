/*
 * Turns a station table of departures or arrivals into the rows the board displays. For a nearby
 * table, buildEntries buckets rows by stop name and orders the stops by distance from the
 * requested location. Each stop then gets a current-position entry followed by its product-filter
 * groups. Otherwise every group key becomes a section header followed by its entries. A header and
 * footer are added only around a non-empty result, and the list is kept in entries so
 * updateEntries can change highlighting later without rebuilding.
 */
package talnolor;

import android.content.Context;

import de.talnolor.app.MainConfig;
import de.talnolor.model.Location2;
import de.talnolor.model.StationTable2;
import de.talnolor.model.StationTableEntry;
import de.talnolor.utils.GeneralStationTableUtils;
import de.talnolor.utils.GeoUtils;
import de.talnolor.utils.SimpleCurrentPositionResolver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class StationTableEntryProvider extends BaseEntryProvider {
    /**
     * Stays unassigned until buildEntries runs with a non-null table; updateEntries iterates it,
     * so buildEntries must come first.
     */
    public ArrayList entries;

    public StationTableEntryProvider(Context context, StationTableData stationTableData, StationBoardHeaderMessage stationBoardHeaderMessage, StationTableFooter stationTableFooter) {
        super(context, stationTableData, stationBoardHeaderMessage, stationTableFooter);
    }

    @Override
    public final List<StationEntry> buildEntries(boolean z) {
        // With no table, an empty immutable list is returned and entries keeps its previous value.
        if (this.tableData.table == null) {
            return Collections.emptyList();
        }
        this.entries = new ArrayList();
        StationTable2 stationTable2 = this.tableData.table;
        boolean z2 = stationTable2.isDeparture();
        StationTableGrouping.Options options = null;
        // Options are created only when the chronological-sort flag is set, with headers turned
        // off; otherwise null options are passed to every grouping call.
        if (MainConfig.instance.getBoolean("STATION_TABLE_SORT_GROUP_ENTRIES_CHRONOLOGICAL", false)) {
            options = new StationTableGrouping.Options();
            options.isDeparture = z2;
            options.showHeaders = false;
        }
        Context context = this.context;
        ArrayList fromFilters = ProductFilterMapper.fromFilters(
                ProductFilterUseCases.getProductFilters(context, ProductFilterUseCases.ProductFilterType.STB_GROUPS));
        ArrayList<StationTableGrouping.GroupItem> arrayList;
        StationTable2 stationTable22 = this.tableData.table;
        boolean z3 = true;
        // Nearby mode applies only to a non-null table that StationTableGrouping reports as
        // nearby.
        if (stationTable22 == null || !StationTableGrouping.isNearby(stationTable22)) {
            z3 = false;
        }
        List<StationTableEntry> list = this.tableData.rows;
        if (z3) {
            HashMap hashMap = new HashMap();
            HashMap hashMap2 = new HashMap();
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            Location2 requestedReferenceLocation = stationTable2 != null ? stationTable2.getRequest().getLocation() : null;
            for (StationTableEntry stationTableRow : list) {
                Location2 location2 = stationTableRow.getStop().getLocation();
                String name = location2.getName();
                // Every stop gets distance -1 when the request has no reference location.
                int distance = requestedReferenceLocation != null ? GeoUtils.distance(ContentUtils.requirePosition(location2), ContentUtils.requirePosition(requestedReferenceLocation)) : -1;
                // Rows are bucketed by stop name in their original order, so rows of the same stop
                // stay together.
                if (hashMap2.containsKey(name)) {
                    ((List) hashMap2.get(name)).add(stationTableRow);
                } else {
                    ArrayList arrayList2 = new ArrayList();
                    arrayList2.add(stationTableRow);
                    hashMap2.put(name, arrayList2);
                }
                // Only the first row for a name sets its distance, and the LinkedHashMap keeps
                // first-seen order; because Collections.sort is stable, stops with equal distances
                // keep that order.
                if (!linkedHashMap.containsKey(name)) {
                    linkedHashMap.put(name, distance);
                }
            }
            List<Map.Entry> arrayList3 = new LinkedList(linkedHashMap.entrySet());
            Collections.sort(arrayList3, new DistanceComparator());
            // The sorted pairs are copied into a new LinkedHashMap so that later iteration follows
            // distance order.
            LinkedHashMap linkedHashMap2 = new LinkedHashMap();
            for (Map.Entry entry : arrayList3) {
                linkedHashMap2.put(entry.getKey(), (Comparable) entry.getValue());
            }
            // Each stop's rows are grouped separately by product filter.
            for (Map.Entry entry2 : (Set<Map.Entry>) hashMap2.entrySet()) {
                hashMap.put((String) entry2.getKey(), StationTableGrouping.group(fromFilters, (List) entry2.getValue(), options));
            }
            ArrayList arrayList4 = new ArrayList();
            for (Map.Entry entry3 : (Set<Map.Entry>) linkedHashMap2.entrySet()) {
                // The stop's first row seeds a marker item whose value is Integer.MAX_VALUE; the
                // loop below turns that marker into a current-position entry.
                StationTableEntry stationTableRow2 = (StationTableEntry) ((List) hashMap2.get(entry3.getKey())).get(0);
                StationTableGrouping.GroupItem groupItem = new StationTableGrouping.GroupItem(new StationTableGrouping.GroupedEntry(stationTableRow2, null));
                groupItem.value = Integer.MAX_VALUE;
                arrayList4.add(groupItem);
                for (Map.Entry entry4 : (Set<Map.Entry>) ((Map) hashMap.get(entry3.getKey())).entrySet()) {
                    // Within each group, entries are ordered by time in the direction given by the
                    // departure flag.
                    Collections.sort((List) entry4.getValue(), new EntryTimeComparator(z2));
                    for (StationTableGrouping.GroupedEntry groupedEntry : (List<StationTableGrouping.GroupedEntry>) entry4.getValue()) {
                        arrayList4.add(new StationTableGrouping.GroupItem(groupedEntry));
                    }
                }
            }
            arrayList = arrayList4;
        } else {
            // Outside nearby mode, all rows are grouped at once and each map key becomes the value
            // of a header item that has no entry.
            Map group = StationTableGrouping.group(fromFilters, list, options);
            ArrayList arrayList5 = new ArrayList();
            for (Map.Entry entry5 : (Set<Map.Entry>) group.entrySet()) {
                int intValue = ((Integer) entry5.getKey()).intValue();
                StationTableGrouping.GroupItem groupItem2 = new StationTableGrouping.GroupItem();
                groupItem2.value = intValue;
                arrayList5.add(groupItem2);
                List<StationTableGrouping.GroupedEntry> list2 = (List) entry5.getValue();
                // Groups outside nearby mode use EntryOrderComparator instead of the time
                // comparator used for nearby stops.
                Collections.sort(list2, new EntryOrderComparator(z2));
                for (StationTableGrouping.GroupedEntry groupedEntry2 : list2) {
                    arrayList5.add(new StationTableGrouping.GroupItem(groupedEntry2));
                }
            }
            arrayList = arrayList5;
        }
        StationBoardFormatter stationBoardFormatter = new StationBoardFormatter(context);
        for (StationTableGrouping.GroupItem groupItem3 : arrayList) {
            // Outside nearby mode, an item whose value is not Integer.MIN_VALUE becomes a section
            // header; in nearby mode every item falls to the branch below.
            if (groupItem3.value != Integer.MIN_VALUE && !StationTableGrouping.isNearby(stationTable2)) {
                this.entries.add(new StationTableSectionHeader(groupItem3.value, context));
            } else {
                int i = groupItem3.value;
                StationTableGrouping.GroupedEntry groupedEntry3 = groupItem3.entry;
                // Before each stop, the position entry is added right away and filled in later
                // through CurrentPositionCallback once the last known position resolves.
                if (i == Integer.MAX_VALUE && StationTableGrouping.isNearby(stationTable2)) {
                    Location2 location22 = groupedEntry3.getRow().getStop().getLocation();
                    CurrentPositionEntry currentPositionEntry = new CurrentPositionEntry(context, location22);
                    new SimpleCurrentPositionResolver(context).getLastPosition(new CurrentPositionCallback(currentPositionEntry));
                    this.entries.add(currentPositionEntry);
                } else if (groupedEntry3 != null) {
                    StationTableDepartureOptions stationTableDepartureOptions = new StationTableDepartureOptions(context);
                    LinkedList<StationTableEntry> linkedList = groupedEntry3.rows;
                    // The departures list is a copy, so later changes to the group's rows do not
                    // alter it.
                    stationTableDepartureOptions.departures = new ArrayList(linkedList);
                    stationTableDepartureOptions.nextBestTime = GeneralStationTableUtils.getNextBestTimeEntry(linkedList, z2);
                    stationTableDepartureOptions.location = stationTable2.getRequest().getDestination();
                    stationTableDepartureOptions.isDeparture = z2;
                    stationTableDepartureOptions.setExpanded(z);
                    // Origin is shown only when the requested location's name differs from the
                    // first row's stop name and the table is not nearby; for example, request
                    // Central with first stop North gives true.
                    stationTableDepartureOptions.showOrigin = (stationTable2 == null || stationTable2.getRequest().getLocation().getName().equals(((StationTableEntry) linkedList.get(0)).getStop().getLocation().getName()) || (this.tableData.table != null && StationTableGrouping.isNearby(this.tableData.table))) ? false : true;
                    StationTableEntry row = groupedEntry3.getRow();
                    // showTrack is not set here, so whatever StationTableDepartureOptions holds by
                    // default is passed on.
                    StationTableDepartureEntry stationTableDepartureEntry = new StationTableDepartureEntry(stationBoardFormatter, row, stationTableDepartureOptions.isDeparture, stationTableDepartureOptions.showTrack, stationTableDepartureOptions.showOrigin);
                    stationTableDepartureEntry.options = stationTableDepartureOptions;
                    this.entries.add(stationTableDepartureEntry);
                }
            }
        }
        if (!this.entries.isEmpty()) {
            // The header goes first only if it carries at least one message, and the footer goes
            // last; neither is added to an empty list.
            if (this.header != null && this.header.getMessages() != null && this.header.getMessages().getCount() > 0) {
                this.entries.add(0, this.header);
            }
            if (this.footer != null) {
                this.entries.add(this.footer);
            }
        }
        // sortEntries runs after the header and footer are inserted, so their final position
        // depends on it.
        sortEntries(this.entries);
        return this.entries;
    }

    @Override
    public final ArrayList updateEntries(boolean z) {
        // Only StationBoardEntry items change their highlight; the same list is then sorted again
        // and returned, not a copy.
        for (Object next : this.entries) {
            if (next instanceof StationBoardEntry) {
                ((StationBoardEntry) next).setHighlighted(z);
            }
        }
        sortEntries(this.entries);
        return this.entries;
    }
}
