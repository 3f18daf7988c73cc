/*
 * Iterates over a string's lines, split on \n, \r or \r\n. hasNext finds the next line end and
 * caches it in state, lineEnd and separatorLength, and next consumes it.
 */
package talnolor

class LineIterator(
    val string: String
) : Iterator<String> {
    // 0: not computed yet, 1: next line ready, 2: no more lines
    var state = 0
    var index = 0
    var lineEnd = 0
    // -1 once the last line, which has no separator, was found
    var separatorLength = 0
    override fun hasNext(): Boolean {
        if (state != 0)
            return state == 1
        if (separatorLength < 0) {
            state = 2
            return false
        }
        // Stays -1 when no separator follows, so the rest of the string is the last line; for
        // example "a\n" yields "a" and then "".
        var separatorLength = -1
        var lineEnd = string.length
        for (i in index..string.lastIndex) {
            val c = string[i]
            if (c == '\n' || c == '\r') {
                lineEnd = i
                if (c == '\r' && i + 1 < string.length && string[i + 1] == '\n')
                    separatorLength = 2
                else
                    separatorLength = 1
                break
            }
        }

        state = 1

        this.separatorLength = separatorLength
        this.lineEnd = lineEnd

        return true
    }

    override fun next(): String {
        if (!hasNext())
            throw NoSuchElementException()

        // Resetting state makes the next hasNext scan from the new index.
        state = 0

        val oldIndex = index
        index = lineEnd + separatorLength

        return string.subSequence(oldIndex, lineEnd).toString()
    }
}
