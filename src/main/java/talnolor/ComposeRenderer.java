/*
 * Each invoke casts the first argument to Composer and replays renderer.Content with the stored
 * paint, style and visible values. The Integer second argument is unboxed and dropped, and
 * Unit.INSTANCE is returned.
 */
package talnolor;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Captures the arguments of a ButtonIconBase.Content call so it can be replayed with a new
 * composer.
 */
public final class ComposeRenderer implements Function2 {
    public final ButtonIconBase renderer;
    public final ButtonState paint;
    public final ColorSet style;
    public final boolean visible;
    public final int padding;

    public ComposeRenderer(ButtonIconBase renderer,
                           ButtonState paint,
                           ColorSet style,
                           boolean visible,
                           int padding) {
        this.renderer = renderer;
        this.paint = paint;
        this.style = style;
        this.visible = visible;
        this.padding = padding;
    }

    @Override
    public final Object invoke(Object object,
                               Object n) {
        Composer composer2 = (Composer) object;
        ((Integer) n).intValue();
        // Bit 0 is forced on before ChangedBits.update: a stored padding of 4 is passed as 5,
        // while one of 5 stays 5.
        int n2 = ChangedBits.update(this.padding | 1);
        this.renderer.Content(this.paint, this.style, this.visible, composer2, n2);
        return Unit.INSTANCE;
    }
}
