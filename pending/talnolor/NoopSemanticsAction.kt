package talnolor

internal class NoopSemanticsAction : (SemanticsScope) -> Unit {

    /**
     * Deliberately adds no semantics properties.
     */
    override fun invoke(semantics: SemanticsScope) {
        // do nothing
    }
}
