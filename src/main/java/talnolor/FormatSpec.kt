package talnolor

/**
 * A format as a whole: the descriptor that prints values and the parser sequence that reads them
 * back (the main parser and its alternatives).
 */
interface FormatSpec<T> {
    val mainDescriptor: ValueFormatter<T>

    val alternativeDescriptors: OperationSequence<T>
}
