package talnolor

import de.talnolor.model.LocationRef

/*
 * The app's map editing: clicks on the map with what was hit, and the items (such as the cursor)
 * that screens put on the map's layers.
 */

/** A click on the map. */
fun interface MapClickEvent {
    fun clickDetails(): ClickDetails
}

/** Where the map was clicked, and the [payload] of the map object hit there (null for none). */
class ClickDetails(private val position: LocationRef, val payload: Any?) {
    fun coordinates(): LocationRef = position
}

/** Keeps the [listener] that map clicks are passed to: the clicked position and what was hit. */
class MapClickListenerHolder {
    var listener: ((LocationRef, Any?) -> Unit)? = null
}

/** The layers of the map that screens put items on. */
enum class MapLayer { CURSOR }

/** Puts items on the map's layers. */
fun interface MapLayerEditor {
    /** Shows [item] on [layer], in place of what the layer showed before. */
    fun put(layer: MapLayer, item: MapItem)
}

/** The kinds of items on the map. */
enum class MapItemType { Cursor }

/** Which point of an item's image sits on its position. */
enum class Anchor { Middle }

/** An item on the map: its [type], its [position], how its image is anchored and whether it is [visible]. */
data class MapItem(val type: MapItemType, val position: LocationRef?, val anchor: Anchor, val visible: Boolean)

/** Gives a position, such as the current one. */
fun interface LocationHolder {
    fun position(): LocationRef?
}
