package talnolor

import kotlinx.serialization.Serializable

/**
 * A mobility service provider of the server info. No member of it is read.
 */
@Serializable
class Msp
