package de.talnolor.utils

import java.io.Closeable
import java.io.IOException

/**
 * Stream helpers.
 */
object StreamUtils {

    /** Reading from an input stream failed, as opposed to writing the data read. */
    class InputIOException(cause: IOException) : IOException(cause)

    /** Closes the stream, if any, ignoring a failure to close. */
    @JvmStatic
    fun closeStream(stream: Closeable?) {
        try {
            stream?.close()
        } catch (e: IOException) {
            // Nothing is left to do with a stream that cannot be closed
        }
    }
}
