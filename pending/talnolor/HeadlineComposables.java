package talnolor;

public final class HeadlineComposables
{
    /**
     * Builds this lambda but keeps no reference to it.
     */
    static
    {
        new ComposableLambda(-1297437849, false, HeadlineWithSpacerContent.INSTANCE);
    }

    /**
     * The integers are the keys that identify each composable lambda.
     */
    public static final ComposableLambda HEADLINE_PREVIEW = new ComposableLambda(-1140091407, false, HeadlineContent.INSTANCE);
    public static final ComposableLambda ICON_PREVIEW = new ComposableLambda(1146193016, false, HeadlineThemedContent.INSTANCE);
}
