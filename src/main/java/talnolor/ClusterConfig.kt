package talnolor

import kotlinx.serialization.Serializable

/**
 * The map's marker clustering configuration, as stored with the map settings.
 */
@Serializable
class ClusterConfig
