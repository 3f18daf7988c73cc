/*
 * Preview body that draws one "Headline" with the preview style and the preview icon. It skips
 * when the low two changed bits are 2 and the composer is skipping.
 */
package talnolor;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HeadlineContent implements Function2
{
    public static final HeadlineContent INSTANCE = new HeadlineContent();

    @Override
    public Object invoke(Object param0, Object param1)
    {
        Composer composer = (Composer) param0;
        int num = ((Number) param1).intValue();
        // This is the negated skip test. For example, flags 2 with a composer that is not skipping
        // still draws.
        if ((num & 3) != 2 || !composer.getSkipping()) {
            HeadlineIcon b = HeadlinePreviews.previewIcon(composer, 0);
            Headlines.headline(null, "Headline", HeadlinePreviews.previewStyle(composer, 0), b, composer, 48, 1);
        }
        else
        {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
