/*
 * Empty final class whose type is all it provides.
 */
package talnolor;

public final class PlaceholderHolder2 {}
