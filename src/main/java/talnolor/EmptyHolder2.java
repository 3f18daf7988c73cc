/*
 * Declares a final class with no fields or methods of its own.
 */
package talnolor;

public final class EmptyHolder2 {
}
