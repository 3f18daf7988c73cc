/*
 * Holds a function reference to MatchResult.next, which yields the following match or null.
 */
package talnolor

import kotlin.text.MatchResult

object MatchResultNextRef {
    val NEXT_REF: MatchResult.() -> MatchResult? = MatchResult::next
}
