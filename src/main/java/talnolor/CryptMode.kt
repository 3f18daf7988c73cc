package talnolor

import kotlinx.serialization.Serializable

/**
 * Encryption mode of a request batch, named in the configuration by its [value]. The client knows
 * no mode, so only an unset mode builds a client.
 */
@Serializable
enum class CryptMode(val value: String) {
    ;

    companion object {
        fun all(): List<CryptMode> = entries
    }
}
