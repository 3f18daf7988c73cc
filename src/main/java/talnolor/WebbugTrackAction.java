/*
 * Consumer that, for each Tracker it receives, turns the stored properties into a map with
 * Webbug.toMap and tracks the stored event with it.
 */
package talnolor;

import de.talnolor.tracking.Webbug;

import java.util.HashMap;
import java.util.function.Consumer;

public final class WebbugTrackAction implements Consumer {
    public final String event;
    public final Webbug.Property2[] properties;

    public WebbugTrackAction(String event, Webbug.Property2[] properties) {
        this.event = event;
        this.properties = properties;
    }

    @Override
    public final void accept(Object obj) {
        Tracker tracker = (Tracker) obj;
        // The map is built anew on every accept call.
        HashMap map = Webbug.toMap(this.properties);
        tracker.trackEvent(this.event, map);
    }
}
