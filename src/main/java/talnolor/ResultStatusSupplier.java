/*
 * Finds the interval subscription state of a connection group. The state is NO when there is no
 * interval request or no connections, or when every connection is NO. It is YES when every
 * connection is YES, and PARTIAL otherwise.
 */
package talnolor;

import de.talnolor.model.Connection;
import de.talnolor.model.ConnectionGroup;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function0;

public final class ResultStatusSupplier implements Function0 {

    public final ConnectionGroup group;

    public ResultStatusSupplier(ConnectionGroup connectionGroup) {
        this.group = connectionGroup;
    }

    @Override
    public final Object invoke() {
        ConnectionGroup connectionGroup = this.group;
        // NO unless a connection is subscribed; PARTIAL unless every connection is subscribed.
        if (connectionGroup.getIntervalRequest() != null) {
            List<Connection> list = connectionGroup.getConnections();
            if (list != null && !list.isEmpty()) {
                Iterator<Connection> it = list.iterator();
                while (it.hasNext()) {
                    // The first connection that is not NO ends this scan, and the inner loop then
                    // checks every connection. For example, states NO and YES give PARTIAL, and
                    // YES and YES give YES.
                    if (it.next().getIntervalSubscriptionState() == ConnectionSubscriptionState.NO) {
                        continue;
                    }
                    if (!list.isEmpty()) {
                        Iterator<Connection> it2 = list.iterator();
                        while (it2.hasNext()) {
                            if (it2.next().getIntervalSubscriptionState() != ConnectionSubscriptionState.YES) {
                                return ConnectionSubscriptionState.PARTIAL;
                            }
                        }
                    }
                    return ConnectionSubscriptionState.YES;
                }
            }
        }
        return ConnectionSubscriptionState.NO;
    }
}
