/*
 * Encodes bytes reversibly into Base64 and back. input adds 3 to each byte, offsets the first by
 * 0x55 and XORs each byte with the previous result. output undoes these steps in reverse order.
 */
package de.talnolor.utils

import android.util.Base64
import kotlin.experimental.xor

object ConfigVariation {
    @JvmStatic
    fun input(value: ByteArray): ByteArray {
        // The fill value is overwritten for every index. An empty array fails on value[0], so the
        // input must not be empty.
        val newBytes = ByteArray(value.size) { i -> 0x55 }
        newBytes[0] = (value[0] + 0x03 + 0x55).toByte()
        for (i in 1..value.lastIndex) {
            newBytes[i] = newBytes[i - 1] xor (value[i] + 0x03).toByte()
        }
        return Base64.encode(newBytes, Base64.DEFAULT)
    }

    @JvmStatic
    fun output(value: ByteArray): ByteArray {
        val newBytes = Base64.decode(value, Base64.DEFAULT)
        val result = ByteArray(newBytes.size) { i -> 0x00 }
        // Example: input of [0x01, 0x02] gives [0x59, 0x5C] before Base64. Decoding gives
        // 0x59-0x55=0x04 and 0x5C xor 0x59=0x05, and subtracting 3 returns [0x01, 0x02].
        result[0] = (newBytes[0] - 0x55).toByte()
        for (i in 1..newBytes.lastIndex) {
            result[i] = newBytes[i] xor newBytes[i - 1]
        }
        for (i in result.indices) {
            result[i] = (result[i] - 0x03).toByte()
        }
        return result
    }

    @JvmStatic
    fun input(str: String?): String? {
        // The String overloads pass null through and convert with UTF-8 on both sides.
        return str?.toByteArray()?.let { input(it) }?.let { String(it) }
    }

    @JvmStatic
    fun output(str: String?): String? {
        return str?.toByteArray()?.let { output(it) }?.let { String(it) }
    }
}
