/*
 * Reacts to a Pair of Connection and TalnolorRequestParams by refreshing the tariff list and the
 * connection view of its ConnectionTariffScreen host. A null pair or a null connection does
 * nothing. The tariff adapter is refilled only when the screen's list and adapter both exist and
 * the connection carries a tariff. The connection view is updated whenever it exists, independent
 * of the tariff step.
 */
package talnolor;

import android.content.Context;
import android.util.Pair;

import de.talnolor.model.Connection;
import de.talnolor.model.TariffConnection;
import de.talnolor.ui.view.ConnectionView;

import java.util.ArrayList;

public final class ConnectionPairObserver implements Observer2
{
    public final ConnectionTariffScreen host;
    
    public ConnectionPairObserver(final ConnectionTariffScreen host) {
        this.host = host;
    }
    
    @Override
    public void onChanged(final Object o) {
        final Pair pair = (Pair)o;
        final ConnectionTariffScreen host = this.host;
        if (pair != null) {
            final Connection conn = (Connection)pair.first;
            final TalnolorRequestParams talnolorRequestParams = (TalnolorRequestParams)pair.second;
            if (conn != null) {
                // If either the list or the adapter is null, only the tariff part is skipped.
                if (host.tariffList != null && host.tariffAdapter != null) {
                    final TariffConnection tariff = conn.tariff;
                    if (tariff != null) {
                        final Context context = host.requireContext();
                        // The list is built fresh from both the tariff and the whole connection,
                        // then handed to the adapter together with tariff.tariffInfo, and every
                        // row is redrawn.
                        final ArrayList tariffList = TariffFactory.createTariffList(context, tariff, conn);
                        host.tariffAdapter.setTariffs(tariffList, tariff.tariffInfo);
                        host.tariffAdapter.notifyDataSetChanged();
                    }
                }
                final ConnectionView connectionView = host.connectionView;
                if (connectionView != null) {
                    // The request params may be null here and are passed on unchecked.
                    connectionView.setConnection(talnolorRequestParams, conn);
                }
            }
        }
    }
}
