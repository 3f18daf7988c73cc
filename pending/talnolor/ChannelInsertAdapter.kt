package talnolor

import de.talnolor.data.rss.RssChannel
import de.talnolor.data.rss.RssImage

/**
 * Writes a whole channel row, with the icon flattened into the image_url, image_externalUrl and
 * image_data columns.
 */
internal class ChannelInsertAdapter(
) : m93<RssChannel>() {
    override fun b(): String =
        "INSERT OR REPLACE INTO `channel` (`id`,`name`,`url`,`link`,`subscribable`,`automaticDisplay`,`description`,`publishDate`,`listPosition`,`pushId`,`hasSubscribed`,`image_url`,`image_externalUrl`,`image_data`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    override fun a(statement: iya, entity: RssChannel) {
        statement.h0(1, entity.id)
        statement.h0(2, entity.name)
        statement.h0(3, entity.url)
        val _tmpLink: String? = entity.link
        if (_tmpLink == null) {
            statement.n(4)
        } else {
            statement.h0(4, _tmpLink)
        }
        // Booleans are stored as 1 or 0, matching the non-zero checks used when reading.
        val _tmp: Int = if (entity.subscribable) 1 else 0
        statement.h(5, _tmp.toLong())
        val _tmp_1: Int = if (entity.automaticDisplay) 1 else 0
        statement.h(6, _tmp_1.toLong())
        val _tmpDescription: String? = entity.description
        if (_tmpDescription == null) {
            statement.n(7)
        } else {
            statement.h0(7, _tmpDescription)
        }
        statement.h(8, entity.publishDate)
        statement.h(9, entity.listPosition.toLong())
        statement.h0(10, entity.pushId)
        val _tmp_2: Int = if (entity.hasSubscribed) 1 else 0
        statement.h(11, _tmp_2.toLong())
        // A null icon writes NULL into all three image columns, which the readers turn back into a
        // null icon.
        val _tmpImage: RssImage? = entity.icon
        if (_tmpImage != null) {
            val _tmpUrl: String? = _tmpImage.url
            if (_tmpUrl == null) {
                statement.n(12)
            } else {
                statement.h0(12, _tmpUrl)
            }
            val _tmpExternalUrl: String? = _tmpImage.externalUrl
            if (_tmpExternalUrl == null) {
                statement.n(13)
            } else {
                statement.h0(13, _tmpExternalUrl)
            }
            val _tmpData: ByteArray? = _tmpImage.data
            if (_tmpData == null) {
                statement.n(14)
            } else {
                statement.i(14, _tmpData)
            }
        } else {
            statement.n(12)
            statement.n(13)
            statement.n(14)
        }
    }
}
