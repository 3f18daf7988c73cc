package talnolor

/**
 * Four text attribute variants for this body style. Each defaults to TextAttribute.Default.
 */
data class TextStyleBaseTypeBodyBody5(
    val default: TextAttribute = TextAttribute.Default,
    val defaultUnderline: TextAttribute = TextAttribute.Default,
    val emphasis: TextAttribute = TextAttribute.Default,
    val emphasisUnderline: TextAttribute = TextAttribute.Default,
)
