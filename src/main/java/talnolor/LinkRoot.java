/*
 * Marker interface that adds nothing to ToggleListener but its own type.
 */
package talnolor;

public interface LinkRoot extends ToggleListener {
}
