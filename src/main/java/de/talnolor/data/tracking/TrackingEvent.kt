package de.talnolor.data.tracking

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant

/**
 * A tracked entry as the debug tracker logs it, for the debug screen's list.
 */
data class TrackingEvent(
    val trackingKey: String,
    val parameter: String,
    val timestamp: Instant = Clock.System.now(),
    val id: Long = 0,
)
