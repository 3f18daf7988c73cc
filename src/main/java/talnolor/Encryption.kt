package talnolor

import kotlinx.serialization.Serializable

/**
 * The encryption a server info result reports; no value but [UNKNOWN] is read.
 */
@Serializable
enum class Encryption { UNKNOWN }
