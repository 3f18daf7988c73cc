/*
 * Joins several Readers into one character stream that is read in order. read drains the current
 * source, closes it at end of input and moves index on to the next one. ready reports only on the
 * current source. close closes every source. reset goes back from the current index to the first
 * source, resetting each one.
 */
package talnolor

import java.io.IOException
import java.io.Reader

class ConcatenatedReader(vararg sources: Reader) : Reader(), AutoCloseable {

    private val readers: Array<out Reader> = sources
    private var index: Int = 0

    override fun close() {
        for (reader in readers) {
            reader.close()
        }
    }

    override fun mark(readAheadLimit: Int) {
        throw IOException("Mark not supported")
    }

    override fun read(cbuf: CharArray, off: Int, len: Int): Int {
        val current = index
        if (current >= readers.size) return -1
        val reader: Reader = readers[current]
        val result = reader.read(cbuf, off, len)
        if (result < 0) {
            reader.close()
            // Recursing after the advance means an exhausted source never returns -1 while later
            // sources remain; -1 comes only once index passes the last reader.
            index++
            return read(cbuf, off, len)
        } else {
            return result
        }
    }

    override fun ready(): Boolean {
        val current = index
        if (current >= readers.size) return false
        val reader = readers[current]
        return reader.ready()
    }

    override fun reset() {
        // Clamped because index equals readers.size once all sources are drained; the loop leaves
        // index at 0.
        var i = minOf(index, readers.size - 1)
        while (i > -1) {
            val reader = readers[i]
            reader.reset()
            index = i
            i--
        }
    }
}
