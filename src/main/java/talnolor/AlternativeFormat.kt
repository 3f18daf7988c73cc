package talnolor

/**
 * A format that is only used for parsing, as an alternative to a main format.
 */
interface AlternativeFormat<T> {
    fun buildParser(): OperationSequence<T>
}
