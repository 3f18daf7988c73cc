/*
 * Serializable id record with a required id and an optional type.
 */
package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.talnolor.hci.model.HCIGlobalId")
class HciGlobalId {
    lateinit var id: String
    var type: String? = null
}
