package talnolor

import androidx.sqlite.SQLiteConnection
import de.talnolor.data.rss.RssItem
import kotlin.Unit

/**
 * Inserts the given RSS items using the given database connection.
 */
internal class RssItemsUpdater(
    val dao: RssDaoImpl,
    val items: Array<out RssItem>
) : (SQLiteConnection) -> Unit {
    /**
     * Inserts all items in one adapter call on the caller's connection.
     */
    override fun invoke(_connection: SQLiteConnection) {
        dao.__insertAdapterOfRssItem.insert(_connection, items)
    }
}
