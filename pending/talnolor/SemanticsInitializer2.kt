package talnolor

/**
 * Function object that applies the shared semantics setup to the given scope.
 */
internal class SemanticsInitializer2 : Function1<SemanticsScope, Unit> {
   override fun invoke(semantics: SemanticsScope) { SemanticsUtils.applySemantics(semantics) }
}
