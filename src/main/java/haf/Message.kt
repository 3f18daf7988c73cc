package haf

import kotlinx.serialization.Serializable

/**
 * A message at a location, as the HCI model sends it with an HCI location ([LocationItem]): the
 * remark it shows ([infoIndex] in the common infos).
 */
@Serializable
class Message(
    val infoIndex: Int = -1,
)
