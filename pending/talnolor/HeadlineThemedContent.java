package talnolor;

/**
 * Preview of the headline inside the current theme.
 */
public final class HeadlineThemedContent implements Function2
{
    public static final HeadlineThemedContent INSTANCE = new HeadlineThemedContent();

    @Override
    public Object invoke(Object param0, Object param1)
    {
        Composer composer = (Composer) param0;
        int num = ((Number) param1).intValue();
        boolean isSkipping = ((num & 3) == 2 && composer.isSkipping());
        if (isSkipping)
        {
            composer.skipToGroupEnd();
        }
        else
        {
            androidx.compose.ui.d modifier = androidx.compose.ui.d.a.a;
            // The theme comes from the composition local.
            HeadlineTheme loadedTheme = (HeadlineTheme) HeadlineLocals.theme.current(composer);
            ComposableLambda headlineContent = HeadlineComposables.HEADLINE_PREVIEW;
            // Flags passed to themedPreview.
            int i2 = 390;
            int i3 = 0;
            HeadlinePreviews.themedPreview(modifier, loadedTheme, headlineContent, composer, i2, i3);
        }

        return Unit.INSTANCE;
    }
}
