package talnolor

import kotlinx.serialization.Serializable

/**
 * The kind of client sending a request batch; [value] is its wire form and the `hciClientType`
 * query parameter.
 */
@Serializable
enum class ClientType(val value: String) {
    AND("AND");

    companion object {
        fun all(): List<ClientType> = entries
    }
}
