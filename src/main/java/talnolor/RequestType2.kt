package talnolor

import kotlinx.serialization.Serializable

/** The kind of request a tariff result answers; [RELOAD] marks a result that is to be reloaded. */
@Serializable
enum class RequestType2 {
    RELOAD,
}
