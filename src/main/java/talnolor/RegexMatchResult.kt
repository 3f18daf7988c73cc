/*
 * Adapts a java.util.regex Matcher that sits on a match to Kotlin's MatchResult, reading groups,
 * range and value straight from the matcher; next() searches again on a fresh matcher over the
 * same input.
 */
package talnolor

import java.util.regex.Matcher

class RegexMatchResult(val matcher: Matcher, val input: String) : MatchResult {
    var groupValuesCache: List<String>? = null
    override val groups: MatchDestructured = MatchDestructured(this)

    override val groupValues: List<String>
        get() {
            if (this.groupValuesCache == null) {
                // Built once and kept; it is a live view over the matcher, not a copy, sized as
                // group 0 plus each capturing group, and unmatched groups read as empty strings.
                this.groupValuesCache = object : AbstractList<String>() {
                    override val size: Int
                        get() = this@RegexMatchResult.matcher.groupCount() + 1

                    override fun get(index: Int): String {
                        val group = this@RegexMatchResult.matcher.group(index)
                        return group ?: ""
                    }
                }
            }
            return this.groupValuesCache!!
        }

    override val range: IntRange
        get() = this.matcher.start() until this.matcher.end()

    override val value: String
        get() {
            val group = this.matcher.group()
            return group
        }

    override fun next(): RegexMatchResult? {
        val current = this.matcher
        // after an empty match the search continues one character further
        val nextIndex = (if (current.end() == current.start()) 1 else 0) + current.end()
        val text = this.input
        // Example: an empty match at the end of a 3-character input gives nextIndex 4, so no
        // further match exists.
        if (nextIndex > text.length) {
            return null
        }
        // A new matcher leaves this result's matcher, and so its reported match, unchanged.
        val matcher = current.pattern().matcher(text)
        return matcher.findNext(nextIndex, text)
    }
}
