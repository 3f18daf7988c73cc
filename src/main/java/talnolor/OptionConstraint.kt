package talnolor

import kotlinx.serialization.Serializable

/**
 * Ties a [RequestOption] to another option: it applies only while [option] has one of [values].
 */
@Serializable
data class OptionConstraint(val option: String, val values: List<String>)
