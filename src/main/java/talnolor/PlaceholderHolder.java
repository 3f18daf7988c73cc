/*
 * Holds one shared Placeholder, built with argument 0 when the class initializes.
 */
package talnolor;

public final class PlaceholderHolder {
    public static final Placeholder placeholder = new Placeholder<>(0);
}
