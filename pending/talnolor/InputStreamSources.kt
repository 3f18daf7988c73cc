/*
 * Wraps a stream in gq6 and pairs it with yf2.f in an oha.
 */
package talnolor

import java.io.InputStream

object InputStreamSources {
    @JvmStatic
    fun fromInputStream(stream: InputStream) =
        oha(gq6(stream), yf2.f)
}
