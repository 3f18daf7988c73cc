package talnolor;

import de.talnolor.model.Connection;

/**
 * Loads a list of results for connection request parameters, with controls to start, stop, refresh
 * and clear.
 */
public interface ListViewModel<T> {
    void refresh();

    void start();

    Flow<LoadResult<T>> getResults();

    void clear();

    void setParams(ConnectionRequestParams params);

    void stop();

    void setConnection(Connection connection);

    Flow<ConnectionRequestParams> getParams();
}
