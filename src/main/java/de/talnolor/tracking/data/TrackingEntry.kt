package de.talnolor.tracking.data

/**
 * A screen or event as a tracking service names it, with its parameters.
 */
data class TrackingEntry(val name: String, val params: List<TrackingParam> = emptyList())
