/*
 * Turns bytes into lowercase-or-uppercase per HexChars.digits, two characters per byte, high
 * nibble first; an empty array gives an empty string.
 */
package talnolor

object HexEncoder {
    @JvmStatic
    fun toHexString(data: ByteArray): String {
        var i2: Int = 0
        val chars: CharArray = CharArray(data.size * 2)
        for (byte in data) {
            // Masking with 0xff before the shift stops negative bytes from sign-extending; byte -1
            // becomes 0xff and indexes digit 15 twice.
            chars.set(i2, HexChars.digits.get(byte.toInt() and 0xff shr 4))
            chars.set(i2 + 1, HexChars.digits.get(byte.toInt() and 0xf))
            i2 += 2
        }
        return String(chars)
    }

}
