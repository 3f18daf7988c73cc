package talnolor

import kotlinx.serialization.Serializable

/** An action the user can take on an entitlement from its overflow menu: the menu shows [label], choosing it reports [id]. */
@Serializable
data class EntitlementOption(
    val id: String,
    @JvmField val label: String,
)
