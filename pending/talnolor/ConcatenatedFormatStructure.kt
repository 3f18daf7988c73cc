/*
 * Combines a list of single format structures, building each part and joining the results into one
 * plain or strict format; equality, hash and text form depend only on that list.
 */
package talnolor

// This class represents a concatenation of "FormatStructure" objects.
open class ConcatenatedFormatStructure<T>(val formats: ArrayList<SingleFormatStructure<T>>) :
    FormatStructure<T> {
    override fun buildPlain(): PlainFormat<T> {
        val plainFormats = ArrayList(formats.map { it.buildPlain() })
        // With exactly one part, its plain format is returned unwrapped instead of as a one-item
        // concatenation.
        return if (plainFormats.size == 1)
            plainFormats[0]
        else
            ConcatenatedFormat(plainFormats)
    }

    override fun buildStrict(): Format<T> {
        val strictFormats = ArrayList(formats.map { it.buildStrict() })
        return Formats.of(strictFormats)
    }


    final override fun equals(other: Any?): Boolean {
        if (other is ConcatenatedFormatStructure<*>) {
            if (this.formats == other.formats)
                return true
        }
        return false
    }

    final override fun hashCode(): Int = formats.hashCode()

    final override fun toString(): String = "ConcatenatedFormatStructure(" + formats.joinToString(", ") + ")"
}
