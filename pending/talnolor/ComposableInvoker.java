/*
 * Holds the arguments of a DepartureItem call so the Compose runtime can run that call again with
 * a fresh Composer. Each invoke replays the call with the same modifier, action state, spec, items
 * and click handler.
 */
package talnolor;

import androidx.compose.runtime.Composer;
import java.util.List;

public final class ComposableInvoker
implements Function2 {
    public final androidx.compose.ui.d modifier;
    public final ActionState actionState;
    public final DepartureSpec spec;
    public final List items;
    public final Function0 onClick;
    public final int changed;
    public final int flags;

    public ComposableInvoker(androidx.compose.ui.d modifier, ActionState actionState, DepartureSpec spec, List items, Function0 onClick, int changed, int flags) {
        this.modifier = modifier;
        this.actionState = actionState;
        this.spec = spec;
        this.items = items;
        this.onClick = onClick;
        this.changed = changed;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer)object;
        ((Integer)object2).intValue();
        // The incoming Integer is unboxed and ignored. changed gets bit 0 set and goes through
        // ChangedBits.update, while flags is passed on as stored.
        int n2 = ChangedBits.update(this.changed | 1);
        Function0 onClick = this.onClick;
        int flags = this.flags;
        DepartureItemKt.DepartureItem(this.modifier, this.actionState, this.spec, this.items, onClick, composer, n2, flags);
        return Unit.INSTANCE;
    }
}
