package talnolor

import de.talnolor.data.rss.RssImage
import de.talnolor.data.rss.RssItem

/**
 * Writes a whole item row; its image is flattened into three columns in the same way as a channel
 * icon.
 */
internal class ItemInsertAdapter(
) : m93<RssItem>() {
    override fun b(): String = "INSERT OR REPLACE INTO `item` (`id`,`channelId`,`title`,`link`,`description`,`publishDate`,`category`,`readDate`,`image_url`,`image_externalUrl`,`image_data`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

    override fun a(statement: iya, entity: RssItem) {
        statement.h0(1, entity.id)
        statement.h0(2, entity.channelId)
        statement.h0(3, entity.title)
        statement.h0(4, entity.link)
        statement.h0(5, entity.description)
        statement.h(6, entity.publishDate)
        statement.h0(7, entity.category)
        val _tmpReadDate: Long? = entity.readDate
        if (_tmpReadDate == null) {
            statement.n(8)
        } else {
            statement.h(8, _tmpReadDate)
        }
        // With no image all three image columns become NULL, which readers map back to a null
        // image.
        val _tmpImage: RssImage? = entity.image
        if (_tmpImage != null) {
            val _tmpUrl: String? = _tmpImage.url
            if (_tmpUrl == null) {
                statement.n(9)
            } else {
                statement.h0(9, _tmpUrl)
            }
            val _tmpExternalUrl: String? = _tmpImage.externalUrl
            if (_tmpExternalUrl == null) {
                statement.n(10)
            } else {
                statement.h0(10, _tmpExternalUrl)
            }
            val _tmpData: ByteArray? = _tmpImage.data
            if (_tmpData == null) {
                statement.n(11)
            } else {
                statement.i(11, _tmpData)
            }
        } else {
            statement.n(9)
            statement.n(10)
            statement.n(11)
        }
    }
}
