/*
 * Composer callback for a button section. It captures the section's modifier, three button items,
 * changed mask and default bits, and draws the section again with them when the composer invokes
 * it.
 */
package talnolor;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableWrapper2 implements Function2
{

    public final Modifier modifier;
    public final ButtonItem primary;
    public final ButtonItem secondary;
    public final ButtonItem tertiary;
    public final int changed;
    public final int defaultBits;

    public ComposableWrapper2(Modifier modifier, ButtonItem primary, ButtonItem secondary,
                              ButtonItem tertiary, int changed, int defaultBits)
    {
        this.modifier = modifier;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.changed = changed;
        this.defaultBits = defaultBits;
    }

    @Override
    public final Object invoke(Object composer, Object integer)
    {
        final var composer_ = (Composer) composer;
        // The lowest changed bit is set before the flags are updated; the integer argument given
        // to invoke is not read.
        ButtonsKt.SecondaryButtonSection(modifier, primary, secondary, tertiary, composer_,
                ChangedBits.updateChangedFlags(changed | 1), defaultBits);
        return Unit.INSTANCE;
    }
}
