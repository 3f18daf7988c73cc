/*
 * Empty final class with no fields or methods of its own.
 */
package talnolor;

public final class Markers {
}
