package talnolor

/**
 * The byte classes of URL query-component encoding: letters and digits are unreserved, the URL's
 * delimiter and mark characters are safe; every other byte is written percent-encoded.
 */
object UrlEncoding {
    /** Letters and digits. */
    val unreserved: Set<Byte> = (('a'..'z') + ('A'..'Z') + ('0'..'9')).map { it.code.toByte() }.toSet()

    /** Delimiters and marks that may stand as they are in a URL. */
    val safe: Set<Byte> = ":/?#[]@!$&'()*,;=-._~+".map { it.code.toByte() }.toSet()

    /** The byte as `%XX`, two upper-case hex digits. */
    fun percentEncode(byte: Byte): String = "%" + (byte.toInt() and 0xff).toString(16).uppercase().padStart(2, '0')
}
