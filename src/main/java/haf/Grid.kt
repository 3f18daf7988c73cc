package haf

import kotlinx.serialization.Serializable

/**
 * A grid that a location's references are arranged in, as the HCI model sends it with an HCI location ([LocationItem]). No member of it is read.
 */
@Serializable
class Grid
