/*
 * When run, asks the captured fragment to show its connection push dialog for the connection given
 * at construction; the runnable itself makes no checks.
 */
package talnolor;

import de.talnolor.model.Connection;

public final class DeliverModelRunnable implements Runnable {
    public final ConnectionDetailsFragment callback;
    public final Connection model;

    public DeliverModelRunnable(Connection connection, ConnectionDetailsFragment connectionDetailsFragment) {
        this.callback = connectionDetailsFragment;
        this.model = connection;
    }

    @Override
    public final void run() {
        this.callback.showConnectionPushDialog(this.model);
    }
}
