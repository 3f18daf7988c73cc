/*
 * Holds, as public mutable fields, a connection, its request parameters, a context and the
 * departure, arrival and walk views for binding its stop times.
 */
package talnolor;

import android.content.Context;
import android.widget.TextView;

import de.talnolor.model.Connection;
import de.talnolor.ui.view.StopTimeView;

/** The views and data a connection's stop-time binder works on. */
public abstract class ConnectionTimesBase {
    public boolean walkInfoEnabled;
    public Connection connection;
    public Context context;
    public ConnectionRequestParams request;
    public StopTimeView departureView;
    public StopTimeView arrivalView;
    public TextView walkStartView;
    public TextView walkEndView;
}
