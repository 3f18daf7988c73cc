/*
 * Holds one shared ex0 built around AlertSamplesContent.INSTANCE at class initialization.
 */
package talnolor;

public final class DefaultStyles {
    public static final ex0 defaultStyle = new ex0(-304758088, false, AlertSamplesContent.INSTANCE);
}
