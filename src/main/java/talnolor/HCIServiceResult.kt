package talnolor

import kotlinx.serialization.Serializable

/**
 * An open serializable base type with no fields of its own.
 */
@Serializable
open class HCIServiceResult
