package de.talnolor.utils

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * Hashing and hex encoding.
 */
object EncryptionUtils {

    /** The bytes as lower-case hex digits, two a byte. */
    @JvmStatic
    fun hex(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it.toInt() and 0xff) }

    /** The MD5 hash of the UTF-8 text in hex; null for null or where MD5 is not available. */
    @JvmStatic
    fun md5(text: String?): String? {
        if (text == null) return null
        return try {
            hex(MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8)))
        } catch (e: NoSuchAlgorithmException) {
            null
        }
    }
}
