package de.talnolor.maps.flyout

/** The kinds of content a map's flyout shows. */
sealed class FlyoutContent(private val type: String) {
    /** The flyout of the map's selected location. */
    object Default : FlyoutContent("DEFAULT")

    /** The flyout of a tapped map geometry. */
    class Geometry(val geometry: de.talnolor.data.MapGeometry) : FlyoutContent("GEOMETRY")

    /** The flyout with the details of a [connection] drawn on the map. */
    class ConnectionDetails(val connection: de.talnolor.model.Connection) : FlyoutContent("CONNECTION_DETAILS")

    /** The flyout with the details of a [journey] drawn on the map. */
    class JourneyDetails(val journey: de.talnolor.model.Journey) : FlyoutContent("JOURNEY_DETAILS")

    fun getType(): String = type
}
