/*
 * Stores the arguments of TariffDetailsFragment.renderMessages so Compose can call it again with a
 * new Composer. The field named composer holds the fragment, and modifier holds a CanvasLvl1Scope.
 */
package talnolor;

import androidx.compose.runtime.Composer;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CompositionLambda
implements Function2 {
    public final CanvasLvl1Scope modifier;
    public final TariffDetailsFragment composer;
    public final List items;
    public final int changed;

    public CompositionLambda(TariffDetailsFragment fragment, CanvasLvl1Scope modifier, List items, int changed) {
        this.composer = fragment;
        this.modifier = modifier;
        this.items = items;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer)object;
        ((Integer)object2).intValue();
        // The Integer argument is ignored. The stored changed value, with bit 0 set, goes through
        // ChangedBits.update first.
        int n2 = ChangedBits.update(this.changed | 1);
        this.composer.renderMessages(this.modifier, this.items, composer, n2);
        return Unit.INSTANCE;
    }
}
