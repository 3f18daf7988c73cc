package talnolor

/**
 * Body of an `optional` format block: appends a ':' literal followed by
 * a field.
 */
object OptionalBlockLambda : (FormatBuilder.WithTime) -> Unit {
    /**
     * The separator is written before the field.
     */
    override fun invoke(
        p1: FormatBuilder.WithTime
    ) {
        // Literal ':' separator before the field.
        appendLiteral(p1, ':')

        p1.appendField()
    }
}
