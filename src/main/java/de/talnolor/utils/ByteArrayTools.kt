package de.talnolor.utils

/**
 * Splits a text into its pieces at a separator and joins pieces with one.
 */
object ByteArrayTools {

    /**
     * The pieces of [text] between the [separator]s; none for a null or empty text.
     */
    @JvmStatic
    fun toArray(text: String?, separator: String): Array<String> =
        if (text.isNullOrEmpty()) emptyArray() else text.split(separator).toTypedArray()

    /**
     * The [items] joined with the [separator] between them.
     */
    @JvmStatic
    fun toString(items: Array<String>, separator: String): String = items.joinToString(separator)
}
