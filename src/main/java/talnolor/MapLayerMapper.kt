package talnolor

import de.talnolor.data.MapLayer

/** Reads the map layers of a server info. */
object MapLayerMapper {
    /** The layer at [index] of [common]'s layers; null when there is none. */
    fun toMapLayer(index: Int, common: CommonData): MapLayer? = common.layers.getOrNull(index)?.let {
        MapLayer(it.id, UrlHelper.normalize(it.url), it.hosts, it.label, it.iconKey, it.notice, it.showInitially, it.selectable, it.alpha, it.minZoom, it.maxZoom, null, null)
    }
}
