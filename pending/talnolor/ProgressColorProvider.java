package talnolor;

import androidx.compose.runtime.Composer;

public final class ProgressColorProvider implements ColorOverlay {
    public static final ProgressColorProvider INSTANCE = new ProgressColorProvider();

    @Override
    public final long apply(long color, float level, Composer composer, int changed) {
        composer.startGroup(-1687113661);
        ThemeColors colors = (ThemeColors) composer.consume(ThemeColorSupport.localColors);
        boolean overlay = false;
        if (Float.compare(level, 0) > 0 && !colors.isLight()) {
            overlay = true;
        }
        if (overlay) {
            // Group keys must stay constant and paired with endGroup so composition stays
            // consistent across both branches.
            composer.startGroup(1169017931);
            // Overlay alpha grows logarithmically with the level.
            color = ColorValues.compositeOver(ColorOps.withAlpha(((float) Math.log(level + 1) * 4.5F + 2.0F) / 100.0F,
                    ThemeColorSupport.contentColorFor(color, composer)), color);
            composer.endGroup();
        } else {
            composer.startGroup(1169156439);
            composer.endGroup();
        }
        composer.endGroup();
        return color;
    }
}
