package talnolor

/** Keeps an entry of a comma-separated list only when it has any text. */
class ListEntryFilter : (String) -> Boolean {
    override fun invoke(entry: String): Boolean = entry.isNotEmpty()
}
