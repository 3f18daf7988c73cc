package talnolor

import kotlinx.serialization.Serializable

/**
 * How an HCI location was found: found as asked ([F]), or a marker ([M]).
 */
@Serializable
enum class HciLocationState { F, M }
