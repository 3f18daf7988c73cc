/*
 * Writes an RssItem into the item table with INSERT OR REPLACE, so an existing row with the same
 * key is replaced. Placeholders 1 to 11 follow the column list in createQuery. Only readDate and
 * the three flattened image columns are ever bound as NULL.
 */
package talnolor

import de.talnolor.data.rss.RssImage
import de.talnolor.data.rss.RssItem
import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

internal class ItemInsertAdapter(
) : EntityInsertAdapter<RssItem>() {
    override fun createQuery(): String = "INSERT OR REPLACE INTO `item` (`id`,`channelId`,`title`,`link`,`description`,`publishDate`,`category`,`readDate`,`image_url`,`image_externalUrl`,`image_data`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: RssItem) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.channelId)
        statement.bindText(3, entity.title)
        statement.bindText(4, entity.link)
        statement.bindText(5, entity.description)
        statement.bindLong(6, entity.publishDate)
        statement.bindText(7, entity.category)
        // A null readDate is stored as NULL, and the RssDaoImpl readers turn NULL back into null.
        val _tmpReadDate: Long? = entity.readDate
        if (_tmpReadDate == null) {
            statement.bindNull(8)
        } else {
            statement.bindLong(8, _tmpReadDate)
        }
        // Without an image, all three image_* columns are NULL, which is the exact state the
        // readers map back to a null image.
        val _tmpImage: RssImage? = entity.image
        if (_tmpImage != null) {
            val _tmpUrl: String? = _tmpImage.url
            if (_tmpUrl == null) {
                statement.bindNull(9)
            } else {
                statement.bindText(9, _tmpUrl)
            }
            val _tmpExternalUrl: String? = _tmpImage.externalUrl
            if (_tmpExternalUrl == null) {
                statement.bindNull(10)
            } else {
                statement.bindText(10, _tmpExternalUrl)
            }
            val _tmpData: ByteArray? = _tmpImage.data
            if (_tmpData == null) {
                statement.bindNull(11)
            } else {
                statement.bindBlob(11, _tmpData)
            }
        } else {
            statement.bindNull(9)
            statement.bindNull(10)
            statement.bindNull(11)
        }
    }
}
