package de.talnolor.model

/**
 * What is told about a [Journey] besides its stops: the [category] of the line it runs as (e.g.
 * "ICE"), when known.
 */
data class JourneyAttributes(val category: String?)
