/*
 * Empty final class with no fields, methods or behavior.
 */
package talnolor;

public final class Placeholder3 {
}
