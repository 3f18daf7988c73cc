/*
 * Predicate over a location and a history item. It is true when a history item exists, or when the
 * location, or its main mast if it has one, is favorable.
 */
package talnolor;

import de.talnolor.data.history.HistoryItem;
import de.talnolor.model.Location2;
import kotlin.jvm.functions.Function2;

public final class HistoryMatcher implements Function2
{
    @Override
    public final Object invoke(Object param0, Object param1)
    {
        Location2 favoritedLocation = (Location2) param0;
        HistoryItem historyItem = (HistoryItem) param1;
        boolean onFavoriteStation = favoritedLocation != null;
        if (onFavoriteStation) {
            Location2 mainLocation = favoritedLocation.getMainMast();
            // A location without a main mast is judged on its own. A null location with a null
            // item gives false.
            onFavoriteStation = (mainLocation != null ? mainLocation : favoritedLocation).isFavorable();
        }
        return onFavoriteStation || historyItem != null;
    }
}
