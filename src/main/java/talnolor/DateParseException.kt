/*
 * Signals an unparseable date string, naming the input and the reason.
 */
package talnolor

class DateParseException(
    data: String,
    reason: String,
) : IllegalStateException("Failed to parse date string: \"$data\". Reason: \"$reason\"")
