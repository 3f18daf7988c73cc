package de.talnolor.model

/**
 * A map's definition: its [name], the server [layer] and [style] its locations are requested for,
 * and the address its tiles are loaded from ([tileUrl]).
 */
class MapDefinition(
    @JvmField val name: String? = null,
    @JvmField val layer: String? = null,
    @JvmField val style: String? = null,
    @JvmField val tileUrl: String? = null,
)
