/*
 * Turns an Integer index into a station selection on the view model's clickDispatcher. It first
 * runs the optional onClick callback. It then passes a confirmed, non-editable LocationInput,
 * named after the preferred station at that index, together with the index to
 * selectionHandler.onStationSelected.
 */
package talnolor;

import de.talnolor.data.history.SmartLocationCandidate;
import de.talnolor.model.Location2;

import java.util.List;

public final class PreferredStationSelector implements Function1 {
    public final StationsViewModel owner;

    public PreferredStationSelector(StationsViewModel stationsViewModel) {
        this.owner = stationsViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        int n = (Integer)obj;
        ClickDispatcher dispatcher = this.owner.clickDispatcher;
        // Nothing happens without a dispatcher, or when the index is not below stationCount; with
        // stationCount 3, index 3 is ignored while 2 proceeds.
        if (dispatcher != null) {
            StationsState state = dispatcher.state;
            if (n < state.stationCount) {
                ClickCallback callback = dispatcher.onClick;
                if (callback != null) {
                    callback.invoke();
                }
                LocationInput locationInput = new LocationInput();
                SmartLocationCandidate smartLocationCandidate = (SmartLocationCandidate)state.candidate.getValue();
                List<Location2> preferredStations;
                Location2 station;
                String name;
                // A null anywhere along the chain leaves the name null: the candidate, its
                // preferred list, or the entry from CollectionsUtils.getOrNull. The selection is
                // still reported.
                if (smartLocationCandidate != null && (preferredStations = smartLocationCandidate.getPreferredStations()) != null && (station = (Location2)CollectionsUtils.getOrNull(n, preferredStations)) != null) {
                    name = station.name;
                } else {
                    name = null;
                }
                locationInput.name = name;
                locationInput.setConfirmed(true);
                locationInput.editable = false;
                dispatcher.selectionHandler.onStationSelected(locationInput, n);
            }
        }
        return Unit.INSTANCE;
    }
}
