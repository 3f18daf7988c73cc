package talnolor

import kotlinx.serialization.Serializable

/**
 * Status of a whole HCI response; anything but [OK] means the server answered no request.
 */
@Serializable
enum class ApiStatus(private val text: String) {
    OK("OK"),
    PARSE("The server could not read the request"),
    VERSION("The server does not support this protocol version");

    fun description(): String = text
}
