package talnolor

import kotlinx.serialization.Serializable

/**
 * What an overview tariff reference ([haf.OvwTrfRef]) points at: a whole fare set ([FS]), one
 * fare ([F]) or one ticket ([T]) of it; [TIBG] asks to show all tariff links.
 */
@Serializable
enum class ConstraintType {
    FS,
    F,
    T,
    TIBG,
}
