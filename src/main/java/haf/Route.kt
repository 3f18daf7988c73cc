package haf

import kotlinx.serialization.Serializable

/**
 * A route that serves a location, as the HCI model sends it with an HCI location ([LocationItem]). No member of it is read.
 */
@Serializable
class Route
