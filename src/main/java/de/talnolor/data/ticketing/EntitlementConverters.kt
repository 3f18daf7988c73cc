package de.talnolor.data.ticketing

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import talnolor.DisplayState
import talnolor.EntitlementOption

/** Room type converters of the entitlement tables: the option list and the display state are stored as JSON text. */
class EntitlementConverters {

    private val json = Json { ignoreUnknownKeys = true }

    fun fromEntitlementOptions(options: List<EntitlementOption>): String =
        json.encodeToString(ListSerializer(EntitlementOption.serializer()), options)

    fun toEntitlementOptions(value: String?): List<EntitlementOption>? =
        value?.let { json.decodeFromString(ListSerializer(EntitlementOption.serializer()), it) }

    fun fromDisplayState(state: DisplayState?): String? =
        state?.let { json.encodeToString(DisplayState.serializer(), it) }

    /** A missing state stays null. */
    fun toDisplayState(value: String?): DisplayState? =
        value?.let { json.decodeFromString(DisplayState.serializer(), it) }
}
