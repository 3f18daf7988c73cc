package haf

import kotlinx.serialization.Serializable

/**
 * A translation of a location's name, as the HCI model sends it with an HCI location ([LocationItem]). No member of it is read.
 */
@Serializable
class NameTranslation
