/*
 * Listener told when the current selection changes.
 */
package talnolor;

public interface SelectionReceiver extends BaseListener {
    void onSelectionChanged(SelectionInfo selection);
}
