package talnolor

/**
 * Joins the texts that are not empty into one HTML text, each in its own paragraph; null when all
 * are empty.
 */
fun combineText(vararg texts: String?): String? =
    texts.filterNot { it.isNullOrEmpty() }.takeIf { it.isNotEmpty() }?.joinToString("<br><br>")
