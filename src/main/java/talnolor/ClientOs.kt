package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The operating system of the client, named in the configuration by its [value].
 */
@Serializable
enum class ClientOs(val value: String) {
    @SerialName("Android")
    ANDROID("Android");

    companion object {
        fun all(): List<ClientOs> = entries
    }
}
