/*
 * Stores every argument of TariffOverviewUi.SearchResults so Compose can repeat that call with a
 * fresh Composer. The field named composer holds the ResultsState. The connection group, formatter
 * and four callbacks are passed through unchanged, in the same order the constructor takes them.
 */
package talnolor;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import de.talnolor.model.ConnectionGroup;
import de.talnolor.utils.RealtimeFormatter;

public final class RealtimeCompositionLambda
implements Function2 {
    public final ResultsState composer;
    public final ConnectionGroup connectionGroup;
    public final Function1 onItemClick;
    public final RealtimeFormatter formatter;
    public final Function1 onEarlierClick;
    public final Function1 onLaterClick;
    public final Function1 onDetailsClick;
    public final int changed;

    public RealtimeCompositionLambda(ResultsState resultsState, ConnectionGroup connectionGroup, Function1 onItemClick, RealtimeFormatter formatter, Function1 onEarlierClick, Function1 onLaterClick, Function1 onDetailsClick, int changed) {
        this.composer = resultsState;
        this.connectionGroup = connectionGroup;
        this.onItemClick = onItemClick;
        this.formatter = formatter;
        this.onEarlierClick = onEarlierClick;
        this.onLaterClick = onLaterClick;
        this.onDetailsClick = onDetailsClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer)object;
        ((Integer)object2).intValue();
        // The Integer argument is unboxed and dropped. Only the stored changed value, with bit 0
        // forced on and run through ChangedBits.update, goes to SearchResults.
        int n2 = ChangedBits.update(this.changed | 1);
        TariffOverviewUi.SearchResults(this.composer, this.connectionGroup, this.onItemClick, this.formatter, this.onEarlierClick, this.onLaterClick, this.onDetailsClick, composer, n2);
        return Unit.INSTANCE;
    }
}
