package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The HCI protocol version a request batch is written in; [value] is its wire form and the
 * `hciVersion` query parameter.
 */
@Serializable
enum class HciVersion(val value: String) {
    @SerialName("1.77")
    V1_77("1.77");

    companion object {
        fun all(): List<HciVersion> = entries
    }
}
