/*
 * Declares an empty final class with no members.
 */
package talnolor;

public final class EmptyMarker {}
