package talnolor

import kotlinx.serialization.Serializable

/** One feedback entry of an HCI feedback search; no member of it is read. */
@Serializable
class FeedbackEntry
