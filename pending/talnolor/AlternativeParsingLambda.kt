package talnolor

object AlternativeParsingLambda : (FormatDsl.Builder) -> Unit {

    override fun invoke(builder: FormatDsl.Builder) {
        // Standard names followed by a comma and a space.
        builder.appendNames(NameTable.STANDARD)
        builder.chars(", ")
    }

}
