/*
 * Predicate that is true for any string with at least one character.
 */
package talnolor

class NonEmptyStringPredicate : Function1<String, Boolean> {
    override fun invoke(value: String): Boolean {
        return value.isNotEmpty()
    }
}
