package talnolor

import kotlinx.serialization.Serializable

/**
 * What choosing [value] for a [RequestOption] does to another option: [option] is set to
 * [setValue].
 */
@Serializable
data class OptionTrigger(val value: String, val option: String, val setValue: String)
