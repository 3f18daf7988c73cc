/*
 * Provides the composable body that reads traits, a color and a number from LocalValues and
 * renders them with TraitsContent.
 */
package talnolor;

import androidx.compose.runtime.Composer;

public final class ComposeContentLambda implements BiCallback {
    public static final ComposeContentLambda INSTANCE = new ComposeContentLambda();

    public ComposeContentLambda() {
    }

    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The body is skipped only when the low two bits of the change flags equal 2 and the
        // composer reports that skipping is allowed; in every other case it reads the locals and
        // renders.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.canSkip()) {
            composer.skip();
        } else {
            Traits traits = (Traits) LocalValues.traits.current(composer);
            long color = ((ColorValue) LocalValues.color.current(composer)).value;
            Integer num = (Integer) LocalValues.number.current(composer);
            TraitsContent.render(traits, color, androidx.compose.foundation.layout.f.l(androidx.compose.ui.d.a.a, 50, 150), null, num, composer, 384, 8);
        }
        return UnitResult.INSTANCE;
    }
}
