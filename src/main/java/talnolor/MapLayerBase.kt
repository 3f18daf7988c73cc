package talnolor

import de.talnolor.model.BoundingBox

/**
 * A layer that the map can show over its base map (a tile layer such as [HaitiLayer]): its id,
 * title, description and label, its colour, whether it is shown, the zoom levels it is shown
 * between and the area it covers.
 */
abstract class MapLayerBase {
    abstract fun getId(): Int?

    abstract fun setId(id: Int?)

    abstract fun getTitle(): String?

    abstract fun title(title: String)

    abstract fun getDescription(): String?

    abstract fun description(description: String)

    abstract val label: String?

    abstract fun label(label: String)

    abstract val color: String?

    abstract val isEnabled: Boolean

    /** The lowest zoom level the layer is shown at; null for no limit. */
    abstract var minZoomlevel: Int?

    /** The highest zoom level the layer is shown at; null for no limit. */
    abstract var maxZoomlevel: Int?

    /** Sets the area the layer covers. */
    abstract fun start(start: BoundingBox)

    /** Sets the largest area the layer may cover. */
    abstract fun end(end: BoundingBox)

    /** Drops the layer's cached content. */
    abstract fun clear()
}
