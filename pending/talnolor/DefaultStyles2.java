/*
 * Holds one shared ex0 built around ToggleContent.INSTANCE at class initialization.
 */
package talnolor;

public final class DefaultStyles2 {
    public static final ex0 defaultStyle = new ex0(271615512, false, ToggleContent.INSTANCE);
}
