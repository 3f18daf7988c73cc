package talnolor

import de.talnolor.data.rss.RssItem
import kotlin.Unit

/**
 * Inserts the given RSS items using the given database connection.
 */
class RssItemsUpdater(
    val dao: RssDaoImpl,
    val items: Array<out RssItem>
) : KotlinFunction1<DatabaseConnection, Unit> {
    /**
     * Inserts all items in one adapter call on the caller's connection.
     */
    override fun invoke(_connection: DatabaseConnection) {
        dao.__insertAdapterOfRssItem.insert(_connection, items)
    }
}
