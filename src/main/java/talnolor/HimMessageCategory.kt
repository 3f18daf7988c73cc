/*
 * A kotlinx.serialization model where id is marked Required, so decoding fails when id is missing
 * even though it has a default.
 */
package talnolor

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.talnolor.hci.model.HCIHimMessageCategory")
class HimMessageCategory(
    @Required var id: Int = 0,
    var name: String? = null
)
