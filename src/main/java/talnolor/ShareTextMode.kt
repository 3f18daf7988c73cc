package talnolor

import kotlinx.serialization.Serializable

/**
 * The HCI form a share text is asked for in: for a short message, as plain text, or for a calendar.
 */
@Serializable
enum class ShareTextMode { TEXT_SMS, TEXT, TEXT_CAL }
