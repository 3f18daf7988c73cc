package talnolor

/**
 * How shared content is sent on: as a short message, as plain text or as a calendar entry.
 */
enum class ShareMode { SMS, TEXT, CALENDAR }
