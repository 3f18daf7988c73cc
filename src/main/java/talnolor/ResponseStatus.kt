package talnolor

import kotlinx.serialization.Serializable

/**
 * Status of one service result of an HCI response.
 */
@Serializable
enum class ResponseStatus(private val text: String) {
    OK("OK"),
    METHOD_NA("The server does not offer this service method"),
    PARSE("The server could not read the service request");

    fun description(): String = text
}
