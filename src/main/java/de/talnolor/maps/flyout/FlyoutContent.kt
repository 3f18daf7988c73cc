package de.talnolor.maps.flyout

/** The kinds of content a map's flyout shows. */
sealed class FlyoutContent(private val type: String) {
    /** The flyout of the map's selected location. */
    object Default : FlyoutContent("DEFAULT")

    /** The flyout of a tapped map geometry. */
    class Geometry(val geometry: de.talnolor.data.MapGeometry) : FlyoutContent("GEOMETRY")

    fun getType(): String = type
}
