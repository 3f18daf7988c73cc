package talnolor

import kotlinx.serialization.Serializable

/**
 * What a marker is focused on: its products, or nothing.
 */
@Serializable
enum class MarkerFocus { PROD, NONE }
