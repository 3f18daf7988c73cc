package talnolor

/**
 * Semantics block that leaves the receiver unchanged.
 */
class SemanticsBlock : Function1<i7b, Unit> {
    override fun invoke(semantics: i7b) = Unit

}
