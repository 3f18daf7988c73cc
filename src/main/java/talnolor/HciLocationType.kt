package talnolor

import kotlinx.serialization.Serializable

/**
 * What an HCI location is: an address, a point of interest, plain coordinates, a stop, a hailing
 * point, a mobility provider's place, or unknown.
 */
@Serializable
enum class HciLocationType { A, P, C, S, HL, MCP, U }
