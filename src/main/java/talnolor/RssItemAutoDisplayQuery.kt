/*
 * Reads one item whose channel has automatic display switched on and that is either unread or was
 * read before its publish date, mapping the row to an RssItem with an optional RssImage. The
 * caller picks the branch by id and must pass a SQLiteConnection as the argument for any id other
 * than 0.
 */
package talnolor

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import de.talnolor.data.rss.RssImage
import de.talnolor.data.rss.RssItem

/**
 * Dispatches on id: 0 returns Unit, and any other id runs the auto-display lookup on the
 * SQLiteConnection passed as arg.
 */
class RssItemAutoDisplayQuery(val id: Int) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        when (id) {
            0 -> return Unit
            else -> {
                // LIMIT 1 without ORDER BY returns a single matching row, and the query does not
                // fix which one. readDate < publishDate lets an item published again after reading
                // count as unread.
                val statement = (arg as SQLiteConnection).prepare("SELECT item.* FROM item INNER JOIN channel ON channel.id = item.channelId WHERE automaticDisplay = 1 AND (item.readDate IS NULL OR item.readDate < item.publishDate) LIMIT 1")
                try {
                    // All column indexes are resolved by name before stepping, so a missing column
                    // throws before any row is read.
                    val id = getColumnIndexOrThrow(statement, "id")
                    val channelId = getColumnIndexOrThrow(statement, "channelId")
                    val title = getColumnIndexOrThrow(statement, "title")
                    val link = getColumnIndexOrThrow(statement, "link")
                    val description = getColumnIndexOrThrow(statement, "description")
                    val publishDate = getColumnIndexOrThrow(statement, "publishDate")
                    val category = getColumnIndexOrThrow(statement, "category")
                    val readDate = getColumnIndexOrThrow(statement, "readDate")
                    val image_url = getColumnIndexOrThrow(statement, "image_url")
                    val image_externalUrl = getColumnIndexOrThrow(statement, "image_externalUrl")
                    val image_data = getColumnIndexOrThrow(statement, "image_data")

                    // When no row matches, step returns false and the result is null.
                    return if (statement.step()) {
                        // image is null only when all three image columns are NULL; otherwise each
                        // NULL column becomes a null field, so a row with only image_url set gives
                        // an RssImage with url and nothing else.
                        RssItem(
                                id = statement.getText(id),
                                channelId = statement.getText(channelId),
                                title = statement.getText(title),
                                link = statement.getText(link),
                                description = statement.getText(description),
                                publishDate = statement.getLong(publishDate),
                                image = if (statement.isNull(image_url) && statement.isNull(image_externalUrl) && statement.isNull(image_data)) null
                                else RssImage(
                                        url = if (statement.isNull(image_url)) null else statement.getText(image_url),
                                        externalUrl = if (statement.isNull(image_externalUrl)) null else statement.getText(image_externalUrl),
                                        data = if (statement.isNull(image_data)) null else statement.getBlob(image_data)
                                ),
                                category = statement.getText(category),
                                readDate = if (statement.isNull(readDate)) null else statement.getLong(readDate)
                        )
                    } else null
                } finally {
                    // Closing in finally releases the statement even when a lookup or read throws.
                    statement.close()
                }
            }
        }
    }
}
