package talnolor

import kotlinx.serialization.Serializable

/**
 * What a marker shows: everything, the key only, or nothing.
 */
@Serializable
enum class MarkerContent { ALL, KEY, OFF }
