/*
 * A composable function object that makes two style objects, a theme and the theme's colors
 * available as composition locals to the wrapped palette content, or skips its group when the
 * composer allows it.
 */
package talnolor;

import de.talnolor.style.StyleLocals;

public final class MapStyleComposable implements Function2 {
    public final PrimaryStyle primaryStyle;
    public final SecondaryStyle secondaryStyle;
    public final StyleTheme theme;
    public final ComposableLambda palette;

    public MapStyleComposable(PrimaryStyle primaryStyle, SecondaryStyle secondaryStyle, StyleTheme theme, ComposableLambda palette) {
        this.primaryStyle = primaryStyle;
        this.secondaryStyle = secondaryStyle;
        this.theme = theme;
        this.palette = palette;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // skips when the composer reports that nothing changed
        if ((((Number) obj2).intValue() & 3) != 2 || !composer.isSkipping()) {
            // The theme's colors go out under the color local next to the style locals, so content
            // reading either local sees the same colors; 8 is the changed mask passed on to
            // provide.
            CompositionLocals.provide(new ProvidedValue[]{StyleLocals.primaryStyle.provides(this.primaryStyle), StyleLocals.secondaryStyle.provides(this.secondaryStyle), StyleLocals.theme.provides(this.theme), ColorLocals.colors.provides(this.theme.colors)}, this.palette, composer, 8);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
