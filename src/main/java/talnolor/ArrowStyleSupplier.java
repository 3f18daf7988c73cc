/*
 * Composable lambda that draws the screen's arrow at the stored coordinates, taking the composer
 * and an integer argument.
 */
package talnolor;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ArrowStyleSupplier implements Function2 {
    public final MoreMenuScreen screen;
    public final float x;
    public final float y;

    public ArrowStyleSupplier(MoreMenuScreen screen, float x, float y, int flags) {
        this.screen = screen;
        this.x = x;
        this.y = y;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The changed flags passed to drawArrow come from ChangedBits.update(1).
        int a = ChangedBits.update(1);
        float f = this.x;
        float f2 = this.y;
        this.screen.drawArrow(f, f2, composer, a);
        return Unit.INSTANCE;
    }
}
