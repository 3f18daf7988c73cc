/*
 * Base class for exporting either a connection or a location at a date and time. Each constructor
 * sets one of connection and location and leaves the other null, along with dateTime for a
 * connection. The constructor also builds the title. Subclasses supply export and getType.
 */
package talnolor;

import android.content.Context;

import de.talnolor.model.Connection;
import de.talnolor.model.Location2;
import kotlinx.datetime.LocalDateTime;

/** Exports a connection, or a location at a date and time, titled by its places. */
public abstract class ExportAction {
    protected final Connection connection;
    protected final Location2 location;
    protected final LocalDateTime dateTime;
    protected final String title;
    protected final String description;

    public ExportAction(Connection connection) {
        this.connection = connection;
        this.location = null;
        this.dateTime = null;
        // A connection from A to B is titled "A - B", from the names of its departure and arrival
        // locations.
        this.title = connection.getDeparture().getLocation().getName() + " - " + connection.getArrival().getLocation().getName();
        // Neither constructor sets a description, so it is always null here.
        this.description = null;
    }

    public ExportAction(Location2 location, LocalDateTime dateTime) {
        this.connection = null;
        this.location = location;
        this.dateTime = dateTime;
        // The title is the location name alone. The date and time do not appear in it.
        this.title = location.getName();
        this.description = null;
    }

    public abstract void export(Context context);

    public abstract ExportType getType();
}
