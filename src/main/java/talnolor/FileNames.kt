package talnolor

/**
 * File name helpers.
 */
object FileNames {
    /** The name with the suffix appended unless it already ends with it. */
    @JvmStatic
    fun withSuffix(name: String, suffix: String): String = if (name.endsWith(suffix)) name else name + suffix
}
