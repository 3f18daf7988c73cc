package haf

import kotlinx.serialization.Serializable

/**
 * The data of a mobility provider's place, as the HCI model sends it with an HCI location ([LocationItem]). No member of it is read.
 */
@Serializable
class McpData
