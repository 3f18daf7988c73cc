/*
 * Restart lambda for TariffEntry. It holds all twelve arguments and the three flag words from the
 * first call. When Compose invokes it with a composer, it calls TariffEntry again with the same
 * values.
 */
package talnolor;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;

public final class TariffComposableInvoker implements Function2 {
    public final Modifier modifier;
    public final ColorSet colorSet;
    public final float spacing;
    public final ButtonIcon buttonIcon;
    public final ButtonIconTint iconTint;
    public final TextStyle textStyle;
    public final String title;
    public final String subtitle;
    public final String contentDescription;
    public final Float progress;
    public final int maxLines;
    public final ClickAction onClick;
    /**
     * $changed1 carries the change bits for the parameters that do not fit into $changed, so both
     * words are kept.
     */
    public final int $changed;
    public final int $changed1;
    /**
     * $default marks which parameters took their default values. It is passed back as captured, so
     * the same parameters use defaults again.
     */
    public final int $default;

    public TariffComposableInvoker(Modifier modifier, ColorSet colorSet, float spacing, ButtonIcon buttonIcon, ButtonIconTint iconTint, TextStyle textStyle, String title, String subtitle, String contentDescription, Float progress, int maxLines, ClickAction onClick, int changed, int changed1, int defaults) {
        this.modifier = modifier;
        this.colorSet = colorSet;
        this.spacing = spacing;
        this.buttonIcon = buttonIcon;
        this.iconTint = iconTint;
        this.textStyle = textStyle;
        this.title = title;
        this.subtitle = subtitle;
        this.contentDescription = contentDescription;
        this.progress = progress;
        this.maxLines = maxLines;
        this.onClick = onClick;
        this.$changed = changed;
        this.$changed1 = changed1;
        this.$default = defaults;
    }

    @Override
    public final Object invoke(Object o, Object num) {
        Composer composer = (Composer) o;
        // Bit 0 is set only in the first flag word, for example 0 becomes 1; the second word goes
        // through updateChangedFlags as captured.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        int changedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.$changed1);
        TariffComposables.TariffEntry(modifier, colorSet, spacing, buttonIcon, iconTint, textStyle, title, subtitle, contentDescription, progress, maxLines, onClick, composer, changedFlags, changedFlags1, $default);
        return Unit.INSTANCE;
    }
}
