package talnolor

import kotlinx.serialization.Serializable

/**
 * An open serializable base type with no fields of its own.
 */
@Serializable
open class HCIServiceResult() {
    /** For a subclass's hand-written deserializer, which sets every field afterwards. */
    constructor(@Suppress("UNUSED_PARAMETER") seen: Int) : this()
}
