package talnolor;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The body of a level-3 section that shows only that its content is still loading. */
public final class SectionLvl3Inner implements Function2 {
    @Override
    public Object invoke(Object o, Object changed) {
        Composer composer = (Composer) o;
        // A change mask of 2 in the low bits means nothing changed, so a skipping composer skips.
        if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            LoadingIndicatorKt.LoadingIndicator(composer, 0);
        }
        return Unit.INSTANCE;
    }
}
