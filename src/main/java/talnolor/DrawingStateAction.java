/*
 * Function2 wrapper that redraws DrawingStateContent for a fixed DrawingState when called with a
 * Composer and an Integer.
 */
package talnolor;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DrawingStateAction implements Function2 {
    public final DrawingState state;

    public DrawingStateAction(DrawingState state, int i) {
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The Integer is only null-checked; change bits come from ChangedBits.update with a fixed
        // argument.
        int changed = ChangedBits.update(1);
        DrawingStateContent.draw(this.state, composer, changed);
        return Unit.INSTANCE;
    }
}
