/*
 * Serializable name/value pair whose serialized keys are n and v; value defaults to null.
 */
package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName(value = "de.talnolor.hci.model.HCINamedValue")
public class NamedValue(
  @SerialName(value = "n")
  public var name: String,
  @SerialName(value = "v")
  public var `value`: String? = null
)
