package talnolor

import kotlinx.serialization.Serializable

/**
 * A remark of the HCI model: its [type], [key], [value] and display [text].
 */
@Serializable
class CommonInfo(
    val type: InfoTextType? = null,
    val key: String? = null,
    val value: String? = null,
    val text: String? = null,
)

/** The kinds of [CommonInfo]: [o] an info text, [W] a hint. */
@Suppress("EnumEntryName")
@Serializable
enum class InfoTextType { o, W }
