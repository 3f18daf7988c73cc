/*
 * Shows the owner's my-train menu item only while ActiveRequest.current is non-null, and does
 * nothing when the owner has no such item.
 */
package talnolor;

public final class VisibilityUpdater implements Runnable {
    public final ConnectionRequestFragment owner;

    public VisibilityUpdater(ConnectionRequestFragment connectionRequestFragment) {
        this.owner = connectionRequestFragment;
    }

    @Override
    public final void run() {
        MenuAction menuEntry = this.owner.getMyTrainActionItem();
        if (menuEntry != null) {
            menuEntry.setVisible(ActiveRequest.current != null);
        }
    }
}
