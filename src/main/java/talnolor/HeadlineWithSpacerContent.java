/*
 * Preview body that stacks two headlines with the same text and preview style, separated by an
 * 8-unit spacer. The first headline has no icon and the second uses the preview icon. It skips
 * when unchanged and the composer allows it.
 */
package talnolor;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HeadlineWithSpacerContent implements Function2
{
    public static final HeadlineWithSpacerContent INSTANCE = new HeadlineWithSpacerContent();

    @Override
    public Object invoke(Object param0, Object param1)
    {
        Composer composer = (Composer) param0;
        int num = ((Number) param1).intValue();
        if ((num & 3) == 2 && composer.getSkipping())
        {
            composer.skipToGroupEnd();
        }
        else
        {
            String h1 = "Headline";
            Headlines.headline(null, h1, HeadlinePreviews.previewStyle(composer, 0), null, composer, 48, 9);
            // SpacerSizes.height applies the 8-unit gap to a plain Modifier.Companion, so the
            // spacer has no other modifiers.
            Spacers.spacer(SpacerSizes.height(Modifier.Companion, 8), composer);
            HeadlineIcon b = HeadlinePreviews.previewIcon(composer, 0);
            Headlines.headline(null, h1, HeadlinePreviews.previewStyle(composer, 0), b, composer, 48, 1);
        }

        return Unit.INSTANCE;
    }
}
