package talnolor

/** Cleans one entry of a comma-separated list: the text without surrounding blanks. */
class ListEntryMapper : (String) -> String {
    override fun invoke(entry: String): String = entry.trim()
}
