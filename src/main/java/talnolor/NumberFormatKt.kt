package talnolor

internal fun isDigit(ch: Char) = if (ch in '0'..'9') true else false

/**
 * Drops leading zeros after the sign so that at most ten digits stay before the first '-'.
 */
internal fun trimLeadingZeros(capacity: Int, phone: String): String {
    // Applies only to numbers starting with '+' or '-' that are at least capacity + 12 characters
    // long.
    if (phone.length >= capacity + 12 &&
        "+-".contains(phone[0])) {
        when (val pos = phone.indexOf('-', 1)) {
            in 12..Int.MAX_VALUE -> {
                var index = 0
                // Counts the zeros that directly follow the sign.
                while (phone[index + 1] == '0') {
                    index++
                }

                val stripLeadingZeros = pos - index
                if (stripLeadingZeros < 12) {
                    // Keeps the sign and the last ten characters before the '-'. For example, with
                    // pos = 14, characters 1 to 3 are removed.
                    return phone.removeRange(1, pos - 10)
                }
            }
        }
    }
    return phone
}
