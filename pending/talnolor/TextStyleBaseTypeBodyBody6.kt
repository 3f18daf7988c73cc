package talnolor

/**
 * Every text role starts from TextAttribute.DEFAULT, so callers override only the roles they need.
 */
data class TextStyleBaseTypeBodyBody6(
    val default: TextAttribute = TextAttribute.DEFAULT,
    val emphasis: TextAttribute = TextAttribute.DEFAULT,
    val superscript: TextAttribute = TextAttribute.DEFAULT
)
