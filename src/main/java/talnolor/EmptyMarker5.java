/*
 * Final class with no members, so it carries no state or behaviour.
 */
package talnolor;

public final class EmptyMarker5 {
}
