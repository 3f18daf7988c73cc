/*
 * Shows a favourite connection in the fragment reached through the callback. It builds a request
 * from the fragment's params, hands the group's first connection to the fragment's ConnectionView,
 * then posts an ErrorRunnable for that fragment to the UI thread. The fragment's connectionView
 * and params are read when the task runs, not when it is built.
 */
package talnolor;

import de.talnolor.model.ConnectionGroup;
import de.talnolor.model.Connection;
import de.talnolor.ui.view.ConnectionView;
import de.talnolor.utils.AppUtils;

public final class ConnectionUpdateTask implements Runnable {
    public final ConnectionGroup connectionView;
    public final FavoriteConnectionFragment.ConnectionResultCallback loader;

    public ConnectionUpdateTask(FavoriteConnectionFragment.ConnectionResultCallback connectionResultCallback, ConnectionGroup connectionGroup) {
        this.loader = connectionResultCallback;
        this.connectionView = connectionGroup;
    }

    @Override
    public final void run() {
        FavoriteConnectionFragment favoriteConnectionFragment = this.loader.outer;
        ConnectionView connectionView = favoriteConnectionFragment.connectionView;
        ConnectionGroup connectionGroup = this.connectionView;
        ConnectionRequestParams requestParams = QueryFactory.createQuery(favoriteConnectionFragment.params);
        // Only the first connection of the group is shown; the group must hold at least one.
        Connection form = connectionGroup.getConnections().get(0);
        ConnectionRequestParams connectionRequestParams = favoriteConnectionFragment.params;
        // The fourth argument is true when the params ask for an SOT request or carry a journey.
        connectionView.setConnection(requestParams, form, -1, connectionRequestParams.getSotRequest() || connectionRequestParams.getJourney() != null, null, "HomeFavoriteJourneysJourneyInfo", null);
        // The post to the UI thread happens after setConnection returns, with true and an empty
        // string.
        AppUtils.runOnUiThread(new ErrorRunnable(favoriteConnectionFragment, true, ""));
    }
}
