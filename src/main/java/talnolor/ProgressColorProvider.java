/*
 * Compose color overlay that tints a color by level on dark themes. When the level is above zero
 * and the theme colors are not light, the content color for that color is composited over it. The
 * alpha grows with the level. Otherwise the color is returned unchanged.
 */
package talnolor;

import androidx.compose.material.Colors;
import androidx.compose.material.MaterialTheme;
import androidx.compose.runtime.Composer;

public final class ProgressColorProvider implements ColorOverlay {
    public static final ProgressColorProvider INSTANCE = new ProgressColorProvider();

    @Override
    public final long apply(long color, float level, Composer composer, int changed) {
        composer.startReplaceGroup(-1687113661);
        Colors colors = MaterialTheme.INSTANCE.getColors(composer, 0);
        boolean overlay = false;
        // Each branch opens and closes its own replace group with a fixed key, so the group
        // structure stays paired whichever branch runs.
        if (Float.compare(level, 0) > 0 && !colors.isLight()) {
            overlay = true;
        }
        if (overlay) {
            composer.startReplaceGroup(1169017931);
            // Overlay alpha grows logarithmically with the level.
            color = ColorValues.compositeOver(ColorValues.withAlpha(((float) Math.log(level + 1) * 4.5F + 2.0F) / 100.0F,
                    ThemeColorSupport.contentColorFor(color, composer, 0)), color);
            composer.endReplaceGroup();
        } else {
            composer.startReplaceGroup(1169156439);
            composer.endReplaceGroup();
        }
        composer.endReplaceGroup();
        return color;
    }
}
