/*
 * Compose State that also reports whether it is collapsed or expanded.
 */
package talnolor;

import androidx.compose.runtime.State;

public interface ConnectionStateSource extends State {
    boolean isCollapsed();
    boolean isExpanded();
}
