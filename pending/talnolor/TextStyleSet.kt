package talnolor

/**
 * Six text attributes, each defaulting to TextAttribute.DEFAULT; equality and copy come from the
 * data class over all six fields.
 */
data class TextStyleSet (
    val defaultStyle: TextAttribute = TextAttribute.DEFAULT,
    val defaultUnderline: TextAttribute = TextAttribute.DEFAULT,
    val defaultStrikethrough: TextAttribute = TextAttribute.DEFAULT,
    val emphasis: TextAttribute = TextAttribute.DEFAULT,
    val emphasisUnderline: TextAttribute = TextAttribute.DEFAULT,
    val emphasisStrikethrough: TextAttribute = TextAttribute.DEFAULT
) {

    /**
     * The printed name differs from the class name and labels the first field "default", not
     * defaultStyle.
     */
    override fun toString(): String =
        "TextStyleBaseTypeBodyBody4(default=$defaultStyle, defaultUnderline=$defaultUnderline, defaultStrikethrough=$defaultStrikethrough, emphasis=$emphasis, emphasisUnderline=$emphasisUnderline, emphasisStrikethrough=$emphasisStrikethrough)"

}
