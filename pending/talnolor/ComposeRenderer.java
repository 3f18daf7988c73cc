package talnolor;

import androidx.compose.runtime.Composer;

/**
 * Captures the arguments of a ButtonIconContent.Content call so it can be replayed with a new
 * composer.
 */
public final class ComposeRenderer implements Function2 {
    public final ButtonIconContent renderer;
    public final ButtonIconTint paint;
    public final ColorSet2 style;
    public final boolean visible;
    public final int padding;

    public ComposeRenderer(ButtonIconContent renderer,
                           ButtonIconTint paint,
                           ColorSet2 style,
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
        // The lowest bit of padding is forced on before the flags are updated.
        int n2 = ChangedBits.updateChangedFlags(this.padding | 1);
        this.renderer.Content(this.paint, this.style, this.visible, composer2, n2);
        return Unit.INSTANCE;
    }
}
