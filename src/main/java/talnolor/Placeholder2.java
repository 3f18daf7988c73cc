/*
 * Declares an empty final class with no declared fields or methods.
 */
package talnolor;

public final class Placeholder2 {
}
