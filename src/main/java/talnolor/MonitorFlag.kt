package talnolor

import kotlinx.serialization.Serializable

/** A change a subscription reports; [value] is the flag's name in the abo. */
@Serializable
enum class MonitorFlag(val value: String) {
    DELAY("DELAY"),
    CANCELLATION("CANCELLATION"),
    PLATFORM_CHANGE("PLATFORM_CHANGE"),
    MESSAGE("MESSAGE");

    companion object {
        fun fromValue(value: String): MonitorFlag =
            entries.firstOrNull { it.value == value } ?: throw IllegalArgumentException("Illegal value: $value")
    }
}
