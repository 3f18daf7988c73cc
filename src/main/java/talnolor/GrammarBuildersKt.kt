package talnolor

/**
 * Builder helpers.
 */

/**
 * Combines [this] and [grammar] into a [CompositeGrammar].
 */
infix fun Grammar.seqOf(grammar: Grammar): CompositeGrammar {
    // Both builders produce a two-element list in this order, with the receiver first.
    return CompositeGrammar(listOf(this, grammar))
}

/**
 * Combines [this] and [grammar] into a [SequenceGrammar].
 */
infix fun Grammar.seqOfGrammars(grammar: Grammar): SequenceGrammar {
    return SequenceGrammar(listOf(this, grammar))
}


/**
 * Combines [this] and the literal [value] into a [SequenceGrammar].
 */
infix fun Grammar.seqWithLiteral(value: String) = seqOfGrammars(LiteralGrammar(value))
