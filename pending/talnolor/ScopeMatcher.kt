/*
 * Predicate that is true when the entry's b field equals scope under ==.
 */
package talnolor

class ScopeMatcher(val scope: ar8) : Function1<i19, Boolean> {
    override fun invoke(entry: i19): Boolean = entry.b == scope
}
