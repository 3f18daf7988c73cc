package talnolor;

/**
 * Preview of a headline without an icon, an 8 unit spacer, then a headline with an icon.
 */
public final class HeadlineWithSpacerContent implements Function2
{
    public static final HeadlineWithSpacerContent INSTANCE = new HeadlineWithSpacerContent();

    @Override
    public Object invoke(Object param0, Object param1)
    {
        Composer composer = (Composer) param0;
        int num = ((Number) param1).intValue();
        // Bits equal to 2 mean unchanged input, so drawing can be skipped.
        if ((num & 3) == 2 && composer.isSkipping())
        {
            composer.skipToGroupEnd();
        }
        else
        {
            String h1 = "Headline";
            Headlines.headline(null, h1, HeadlinePreviews.previewStyle(composer), null, composer, 48, 9);
            Spacers.spacer(androidx.compose.foundation.layout.f.d(androidx.compose.ui.d.a.a, 8), composer);
            HeadlineIcon b = HeadlinePreviews.previewIcon(composer);
            Headlines.headline(null, h1, HeadlinePreviews.previewStyle(composer), b, composer, 48, 1);
        }

        return Unit.INSTANCE;
    }
}
