package talnolor

import kotlinx.serialization.Serializable

/**
 * How a request batch authenticates: [AID] sends the app's access id.
 */
@Serializable
enum class AuthType {
    AID
}
