package talnolor;

/**
 * Preview composable wrapping {@link BadgePreviewContent}.
 *
 * @see BadgePreviewContent
 */
public final class BadgePreview {
    public static final ComposableLambda previewContent;

    static {
        BadgePreviewContent content = BadgePreviewContent.INSTANCE;
        // The number is the group key of the lambda; false marks it as not tracked.
        previewContent = new ComposableLambda(337733952, false, content);
    }
}
