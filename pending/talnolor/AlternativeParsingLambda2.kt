package talnolor

object AlternativeParsingLambda2 : Function1<FormatBuilder.ParsingScope, Unit> {
    override fun invoke(scope: FormatBuilder.ParsingScope) {
        // Adds the lowercase literal z as this parsing alternative.
        scope.appendLiteral("z")
    }
}
