package de.talnolor.tracking.data

import java.io.Serializable

/**
 * A named parameter of a tracked screen or event.
 */
data class TrackingParam(val name: String, val value: String) : Serializable
