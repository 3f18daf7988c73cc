/*
 * Bundles a main format with alternative formats. The main descriptor is the plain build of the
 * main format. The alternative descriptors are an OperationSequence with an empty first list, then
 * the strict main format followed by each alternative's parser in list order. Both getters rebuild
 * their value on every call.
 */
package talnolor

/**
 * A format structure with a main format and alternative formats that are only used for parsing.
 */
class AlternativesParsing<T : Any?>(
    val mainFormat: CombinedFormat<T>,
    val formats: ArrayList<AlternativeFormat<T>>
) : FormatSpec<T> {
    override val mainDescriptor: ValueFormatter<T>
        get() = mainFormat.buildPlain()

    override val alternativeDescriptors: OperationSequence<T>
        get() = OperationSequence(
            emptyList(),
            buildList {
                add(mainFormat.buildStrict())
                for (format in formats) {
                    add(format.buildParser())
                }
            }
        )

    override fun equals(other: Any?): Boolean =
        other is AlternativesParsing<*> && mainFormat == other.mainFormat && formats == other.formats

    /**
     * Combines both fields with factor 31, matching the fields that equals compares.
     */
    override fun hashCode(): Int = mainFormat.hashCode() * 31 + formats.hashCode()

    override fun toString(): String = "AlternativesParsing($formats)"
}
