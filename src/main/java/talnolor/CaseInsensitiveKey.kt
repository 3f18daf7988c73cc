/*
 * String key whose equality and hash ignore case, so keys that differ only in letter case fall
 * into the same hash bucket and compare equal.
 */
package talnolor

public class CaseInsensitiveKey(public val content: String) {
    public val hash: Int

    /**
     * The hash is computed once, from the lowercased characters and base 31: "Ab" gives 97 and
     * then 97*31+98 = 3105, the same as "AB". An empty string gives 0, and overflow wraps around.
     */
    init {
        val len = content.length
        var currentHash = 0
        var i = 0
        while (i < len) {
            currentHash = currentHash * 31 + content[i].lowercaseChar().code
            i++
        }
        this.hash = currentHash
    }

    override fun toString(): String {
        return content
    }

    override fun hashCode(): Int {
        return hash
    }

    override fun equals(other: Any?): Boolean {
        val key = other as? CaseInsensitiveKey
        val otherContent = key?.content
        // Returns false for null and for any object that is not a CaseInsensitiveKey.
        return otherContent != null && otherContent.equals(content, ignoreCase = true)
    }
}
