package talnolor

/** The hex digits [HexEncoder] writes, indexed by nibble value. */
object HexChars {
    val digits: CharArray = "0123456789abcdef".toCharArray()
}
