package talnolor

import de.talnolor.model.Location2

/** One part of a location's content view, showing one detail of the location. */
interface ContentModule {
    /** Shows [location]'s detail; false (and hidden) when the location has none. */
    fun bind(location: Location2, tariffHandler: TariffHandler): Boolean
}
