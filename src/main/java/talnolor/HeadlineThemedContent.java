/*
 * Preview body that renders HEADLINE_PREVIEW inside themedPreview, using the HeadlineTheme
 * currently provided through HeadlineLocals. It skips when nothing changed and the composer allows
 * it.
 */
package talnolor;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HeadlineThemedContent implements Function2
{
    public static final HeadlineThemedContent INSTANCE = new HeadlineThemedContent();

    @Override
    public Object invoke(Object param0, Object param1)
    {
        Composer composer = (Composer) param0;
        int num = ((Number) param1).intValue();
        boolean isSkipping = ((num & 3) == 2 && composer.getSkipping());
        if (isSkipping)
        {
            composer.skipToGroupEnd();
        }
        else
        {
            Modifier modifier = Modifier.Companion;
            // consume reads the composition local, so the preview follows whichever theme an
            // ancestor provided.
            HeadlineTheme loadedTheme = (HeadlineTheme) composer.consume(HeadlineLocals.theme);
            // The shared HEADLINE_PREVIEW instance is reused rather than creating a new lambda for
            // the content.
            ComposableLambda headlineContent = HeadlineComposables.HEADLINE_PREVIEW;
            int i2 = 390;
            int i3 = 0;
            HeadlinePreviews.themedPreview(modifier, loadedTheme, (Function2) headlineContent, composer, i2, i3);
        }

        return Unit.INSTANCE;
    }
}
