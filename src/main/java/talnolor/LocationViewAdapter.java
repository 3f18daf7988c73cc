/*
 * Declares no members, relying entirely on what LocationView.Listener supplies.
 */
package talnolor;

import de.talnolor.ui.view.LocationView;

public final class LocationViewAdapter implements LocationView.Listener {
}
