package talnolor;

public final class ExtraContentPreviewLambda implements q54 {
    public static final ExtraContentPreviewLambda INSTANCE = new ExtraContentPreviewLambda();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p31 composer = (p31) obj;
        // When the low two bits of the second argument equal 2 and composer.s() holds, only
        // composer.w() runs and no text is emitted.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.s()) {
            composer.w();
        } else {
            composer.L(-1491712894);
            msb localTheme = ThemeHolderKt.a;
            // The theme is read twice, each time inside its own keyed group: once for typography
            // and once for colors.
            vlc typography = ((MessageBoxTheme) composer.y(localTheme)).d;
            composer.D();
            qb9 style = typography.a.d.a;
            composer.L(1603375867);
            mm2 colors = ((MessageBoxTheme) composer.y(localTheme)).b;
            composer.D();
            pb9.b("I am an extra content", style, null, colors.a.b, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131060);
        }
        return c5d.a;
    }
}
