/*
 * Forwards an Integer state to each listener in the flyout's items list, in list order, then
 * returns Unit.
 */
package talnolor;

import de.talnolor.map.screen.ComposeFlyout;

import java.util.ArrayList;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class FlyoutListenerNotifier implements Function1 {
    public final ComposeFlyout flyout;

    public FlyoutListenerNotifier(ComposeFlyout composeFlyout) {
        this.flyout = composeFlyout;
    }

    @Override
    public final Object invoke(Object obj) {
        Integer state = (Integer) obj;
        ArrayList items = this.flyout.items;
        // The size is read once, so items appended while the loop runs are not reached.
        int size = items.size();
        int i = 0;
        while (i < size) {
            // Each element is cast to Function1 when called; a non-function entry throws
            // ClassCastException and stops the calls that remain.
            Object listener = items.get(i);
            i++;
            ((Function1) listener).invoke(state);
        }
        return Unit.INSTANCE;
    }
}
