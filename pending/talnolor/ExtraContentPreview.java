/*
 * Holds one shared ex0 wrapping ExtraContentPreviewLambda, created once at class load.
 */
package talnolor;

public final class ExtraContentPreview {
    public static final ex0 previewContent = new ex0(1165296488, false, ExtraContentPreviewLambda.INSTANCE);
}
