/*
 * Serializable node holding one required integer, viewX, under a fixed serial name.
 */
package talnolor

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.talnolor.hci.model.HCIViewNode")
class ViewNode {
    @Required
    var viewX: Int = 0
}
