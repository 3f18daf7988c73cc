package talnolor

/** A part of a grammar: a literal, or parts combined in order. */
interface Grammar

class LiteralGrammar(val value: String) : Grammar

class CompositeGrammar(val grammars: List<Grammar>) : Grammar

class SequenceGrammar(val grammars: List<Grammar>) : Grammar
