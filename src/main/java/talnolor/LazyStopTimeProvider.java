/*
 * A Function0 whose result depends on kind. Kind 0 builds StopTimeView.Data from a
 * StationBoardEntry's stop info, realtime status and departure, with the flag false. Any other
 * kind returns the union of the key sets of a KeyedMaps' three maps.
 */
package talnolor;

import de.talnolor.ui.view.StopTimeView;

import java.util.Set;

public final class LazyStopTimeProvider implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Object value;

    public LazyStopTimeProvider(int i, Object obj) {
        this.kind = i;
        this.value = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                StationBoardEntry stationBoardEntry = (StationBoardEntry) this.value;
                return new StopTimeView.Data(stationBoardEntry.getStopInfo(), stationBoardEntry.getRealtimeStatus(), stationBoardEntry.getDeparture(), false);
            default:
                de.talnolor.model.KeyedMaps maps = (de.talnolor.model.KeyedMaps) this.value;
                Set firstKeys = maps.firstMap.keySet();
                // Each SetsKt.plus returns a new set, so the maps' own key sets stay unchanged,
                // and duplicate keys appear once.
                return kotlin.collections.SetsKt.plus(kotlin.collections.SetsKt.plus(firstKeys, maps.secondMap.keySet()), maps.thirdMap.keySet());
        }
    }
}
