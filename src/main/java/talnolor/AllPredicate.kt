package talnolor

import java.util.function.Predicate

/**
 * Matches only if all of the given predicates match.
 */
class AllPredicate<T>(@JvmField val predicates: ArrayList<Predicate<T>>) : Predicate<T> {

    /**
     * An empty predicate list matches everything.
     */
    override fun test(t: T): Boolean = predicates.all { it.test(t) }
}
