package haf

import kotlinx.serialization.Serializable

/**
 * A location's name in parts for formatted display, as the HCI model sends it with an HCI location ([LocationItem]). No member of it is read.
 */
@Serializable
class FormattedName
