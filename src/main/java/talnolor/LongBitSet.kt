/*
 * Stores bits as an array of longs plus a count of words in use. It defines equality, hashing and
 * printing over that count alone. Words at or past length affect none of the three, so sets with
 * different array capacities but equal used words compare equal and hash alike.
 */
package talnolor

abstract class LongBitSet {
    @JvmField
    var words: LongArray = LongArray(0)

    @JvmField
    var length: Int = 0

    /**
     * Accepts any LongBitSet subclass, so instances of two different subclasses can be equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is LongBitSet) {
            val otherLength = other.length
            val length = this.length
            if (otherLength == length) {
                val words = this.words
                val otherWords = other.words
                val range = 0 until length
                for (i in range) {
                    // Both arrays must hold at least length words, or indexing throws.
                    if (words[i] != otherWords[i]) {
                        return false
                    }
                }
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        val words = this.words
        val length = this.length
        var hash = 0
        for (i in 0 until length) {
            // Each term is multiplied by the same 31, so position has no weight: words [1, 2] and
            // [2, 1] give the same hash.
            hash += words[i].hashCode() * 31
        }
        return hash
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("[")
        val words = this.words
        val length = this.length
        var i = 0
        while (true) {
            if (i < length) {
                val word = words[i]
                if (i == -1) {
                    sb.append("...")
                    break
                }
                if (i != 0) {
                    sb.append(", ")
                }
                // Words are appended as signed decimal longs, so two words 3 and -1 print as [3,
                // -1].
                sb.append(word)
                i++
            } else {
                sb.append("]")
                break
            }
        }
        return sb.toString()
    }

}
