package de.talnolor.data

import kotlinx.serialization.Serializable

/**
 * How markers of the map are clustered. Stored under the serial name
 * "de.talnolor.data.ClusterMode".
 */
@Serializable
enum class ClusterMode
