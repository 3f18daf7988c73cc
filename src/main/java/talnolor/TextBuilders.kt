package talnolor

/** Texts written for screen readers. */
object TextBuilders {
    private val camelCaseBoundary = Regex("(?<=\\p{Ll})(?=\\p{Lu})")

    /** Splits words written together in camel case, e.g. "RegionalExpress" into "Regional Express"; null stays null. */
    @JvmStatic
    fun splitCamelCase(text: String?): String? = text?.replace(camelCaseBoundary, " ")
}
