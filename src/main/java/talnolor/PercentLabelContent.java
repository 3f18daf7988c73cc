/*
 * Composable body that reads a fraction and a label from composition locals and renders
 * PercentLabel with the fraction scaled to percent; for example, 0.25 becomes 25.0. A null
 * fraction is passed on as null.
 */
package talnolor;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class PercentLabelContent implements Function2 {
    public static final PercentLabelContent INSTANCE = new PercentLabelContent();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Skips when no parameter changed and the composer allows it.
        if ((3 & ((Number) obj2).intValue()) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Float f = (Float) PercentLabelLocals.percent.getCurrent(composer, 0);
            PercentLabelKt.PercentLabel(null, f != null ? Float.valueOf(f.floatValue() * 100) : null, (String) PercentLabelLocals.label.getCurrent(composer, 0), composer, 0, 1);
        }
        return Unit.INSTANCE;
    }
}
