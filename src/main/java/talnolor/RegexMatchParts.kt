package talnolor

import java.util.regex.Matcher

/**
 * The groups of a [RegexMatchResult], read from its live matcher; a group that took no part in the
 * match is null.
 */
class MatchDestructured(private val match: RegexMatchResult) : AbstractCollection<MatchGroup?>(), MatchGroupCollection {
    override val size: Int
        get() = match.matcher.groupCount() + 1

    override fun iterator(): Iterator<MatchGroup?> = (0 until size).asSequence().map { get(it) }.iterator()

    override fun get(index: Int): MatchGroup? {
        val matcher = match.matcher
        val start = matcher.start(index)
        return if (start < 0) null else MatchGroup(matcher.group(index), start until matcher.end(index))
    }
}

/** The next match of this matcher at or after [from] in [input], or null when there is none. */
fun Matcher.findNext(from: Int, input: CharSequence): RegexMatchResult? =
    if (find(from)) RegexMatchResult(this, input.toString()) else null
