package talnolor

/** What an [ItemRow] shows: its text. */
data class RowConfig(val text: String)
