package talnolor;

import android.content.Context;

import de.talnolor.model.Location2;
import de.talnolor.model.StationTableEntry;

import java.util.ArrayList;

/** What a departure row of the station board shows: its departures, the next one to take, and which parts. */
public final class StationTableDepartureOptions {
    public final Context context;
    public ArrayList<StationTableEntry> departures = new ArrayList<>();
    /** The departure to take next; null when none is left. */
    public StationTableEntry nextBestTime;
    public Location2 location;
    public boolean isDeparture = true;
    public boolean showTrack = true;
    public boolean showOrigin;
    private boolean expanded;

    public StationTableDepartureOptions(Context context) {
        this.context = context;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
