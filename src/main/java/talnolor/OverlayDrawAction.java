/*
 * Replays a SizedContent render at a fixed size as a function that takes a Composer and a changed
 * mask.
 */
package talnolor;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;

public final class OverlayDrawAction implements Function2 {
    public final SizedContent renderer;
    public final float sizeX;
    public final float sizeY;

    public OverlayDrawAction(SizedContent e, float sizeX, float sizeY, int n) {
        this.renderer = e;
        this.sizeX = sizeX;
        this.sizeY = sizeY;
    }

    @Override
    public Object invoke(Object composer, Object n) {
        ((Integer) n).intValue();

        // The incoming changed mask is ignored; the render always gets updateChangedFlags(1).
        this.renderer.render(this.sizeX, this.sizeY, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
