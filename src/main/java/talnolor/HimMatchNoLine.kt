/*
 * A kotlinx.serialization model in which every property has a default, so fields missing from the
 * input decode as empty lists, null or zero.
 */
package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.talnolor.hci.model.HCIHimMatchNoLine")
class HimMatchNoLine(
    var dirRefL: List<Int> = emptyList(),
    var himIdL: List<String> = emptyList(),
    var name: String? = null,
    var numAffJrn: Int = 0
)
