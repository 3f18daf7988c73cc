package talnolor

/**
 * A format that can print ([buildPlain]) and parse strictly ([buildStrict]).
 */
interface CombinedFormat<T> {
    fun buildPlain(): ValueFormatter<T>

    fun buildStrict(): OperationSequence<T>
}
