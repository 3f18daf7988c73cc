package haf

import kotlinx.serialization.Serializable

/**
 * A message at a location, as the HCI model sends it with an HCI location ([LocationItem]). No member of it is read.
 */
@Serializable
class Message
