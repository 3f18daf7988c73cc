/*
 * Composer callback for an icon style's content. It captures the icon, tint, image, alpha, title,
 * subtitle and click action, and renders them through the style when the composer calls it.
 */
package talnolor;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.painter.Painter;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableWrapperTwo implements Function2
{

    public final IconStyleBase style;
    public final ButtonIcon icon;
    public final ButtonIconTint iconTint;
    public final Painter iconImage;
    public final Float alpha;
    public final String title;
    public final String subtitle;
    public final Function0 onClick;

    public ComposableWrapperTwo(IconStyleBase style, ButtonIcon icon, ButtonIconTint iconTint, Painter iconImage, Float alpha,
                                String title, String subtitle, Function0 onClick, int c)
    {
        this.style = style;
        this.icon = icon;
        this.iconTint = iconTint;
        this.iconImage = iconImage;
        this.alpha = alpha;
        this.title = title;
        this.subtitle = subtitle;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composer, Object integer)
    {
        final var composer_ = (Composer) composer;
        // The changed flags are built from the constant 1 alone, whatever integer the composer
        // passes.
        style.renderContent(icon, iconTint, iconImage, alpha, title, subtitle, onClick, composer_,
                RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
