package talnolor

import kotlinx.serialization.Serializable

/**
 * Marker size: hidden, dot, small, normal or large.
 */
@Serializable
enum class MarkerDisplay { H, D, S, N, L }
