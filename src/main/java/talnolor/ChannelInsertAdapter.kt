/*
 * Writes an RssChannel into the channel table with INSERT OR REPLACE, so a row that conflicts on a
 * unique key is replaced rather than rejected. Room prepares the statement from createQuery and
 * then calls bind once per entity. The placeholder indices in bind must therefore follow the
 * fourteen-column list in the SQL. Booleans become 1 or 0, nullable text becomes NULL, and the
 * optional icon is spread over the three image_* columns.
 */
package talnolor

import de.talnolor.data.rss.RssChannel
import de.talnolor.data.rss.RssImage
import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

internal class ChannelInsertAdapter(
) : EntityInsertAdapter<RssChannel>() {
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `channel` (`id`,`name`,`url`,`link`,`subscribable`,`automaticDisplay`,`description`,`publishDate`,`listPosition`,`pushId`,`hasSubscribed`,`image_url`,`image_externalUrl`,`image_data`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: RssChannel) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.url)
        val _tmpLink: String? = entity.link
        if (_tmpLink == null) {
            statement.bindNull(4)
        } else {
            statement.bindText(4, _tmpLink)
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0; the readers in
        // RssDaoImpl turn any non-zero value back into true.
        val _tmp: Int = if (entity.subscribable) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        val _tmp_1: Int = if (entity.automaticDisplay) 1 else 0
        statement.bindLong(6, _tmp_1.toLong())
        val _tmpDescription: String? = entity.description
        if (_tmpDescription == null) {
            statement.bindNull(7)
        } else {
            statement.bindText(7, _tmpDescription)
        }
        statement.bindLong(8, entity.publishDate)
        statement.bindLong(9, entity.listPosition.toLong())
        statement.bindText(10, entity.pushId)
        val _tmp_2: Int = if (entity.hasSubscribed) 1 else 0
        statement.bindLong(11, _tmp_2.toLong())
        // A missing icon binds NULL to all three image_* columns. An icon whose url, externalUrl
        // and data are all null produces the same row, so both cases read back as a null icon.
        val _tmpImage: RssImage? = entity.icon
        if (_tmpImage != null) {
            val _tmpUrl: String? = _tmpImage.url
            if (_tmpUrl == null) {
                statement.bindNull(12)
            } else {
                statement.bindText(12, _tmpUrl)
            }
            val _tmpExternalUrl: String? = _tmpImage.externalUrl
            if (_tmpExternalUrl == null) {
                statement.bindNull(13)
            } else {
                statement.bindText(13, _tmpExternalUrl)
            }
            val _tmpData: ByteArray? = _tmpImage.data
            if (_tmpData == null) {
                statement.bindNull(14)
            } else {
                statement.bindBlob(14, _tmpData)
            }
        } else {
            statement.bindNull(12)
            statement.bindNull(13)
            statement.bindNull(14)
        }
    }
}
