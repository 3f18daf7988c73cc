package talnolor

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

/**
 * Checks on values read from a server answer that the mapping cannot do without.
 */
@OptIn(ExperimentalContracts::class)
object Assertions {
    /** Returns [value], or throws [IllegalStateException] with the text of [message] when it is null. */
    fun <T : Any> check(value: T?, message: () -> Any): T {
        contract { returns() implies (value != null) }
        return value ?: throw IllegalStateException(message().toString())
    }

    /** Throws [IllegalStateException] when [text] is null. */
    fun checkText(text: String?) {
        contract { returns() implies (text != null) }
        if (text == null) {
            throw IllegalStateException("Required text was null.")
        }
    }
}
