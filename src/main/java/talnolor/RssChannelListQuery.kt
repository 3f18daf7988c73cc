/*
 * Reads every RSS channel together with its count of unread items from a SQLite connection,
 * ordered by listPosition. One statement pairs each channel row with a correlated count subquery.
 * Column indexes are resolved once by name, then each row becomes an RssChannel, with an optional
 * embedded image, wrapped with its unread count. The statement is closed in a finally block,
 * whether reading succeeds or throws.
 */
package talnolor

import de.talnolor.data.rss.RssChannel
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import de.talnolor.data.rss.RssImage

@SuppressWarnings("unchecked")
public class RssChannelListQuery : Function1<SQLiteConnection, ArrayList<RssChannelWithUnread>> {
    public override operator fun invoke(_connection: SQLiteConnection): ArrayList<RssChannelWithUnread> {
        // An item counts as unread when readDate is NULL or earlier than publishDate, so an item
        // read at 100 but published at 200 still counts; a channel with no items gets 0, because
        // count over no rows is 0.
        val _sql: String =
                "SELECT *, (SELECT count(id) FROM item WHERE item.channelId = channel.id AND (item.readDate IS NULL OR item.readDate < item.publishDate)) as unreadItemsCount FROM channel ORDER BY listPosition"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            // Each lookup throws if the column is absent from the result, so a schema mismatch
            // fails before any row is read.
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
            val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
            val _columnIndexOfLink: Int = getColumnIndexOrThrow(_stmt, "link")
            val _columnIndexOfSubscribable: Int = getColumnIndexOrThrow(_stmt, "subscribable")
            val _columnIndexOfAutomaticDisplay: Int = getColumnIndexOrThrow(_stmt, "automaticDisplay")
            val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
            val _columnIndexOfPublishDate: Int = getColumnIndexOrThrow(_stmt, "publishDate")
            val _columnIndexOfListPosition: Int = getColumnIndexOrThrow(_stmt, "listPosition")
            val _columnIndexOfPushId: Int = getColumnIndexOrThrow(_stmt, "pushId")
            val _columnIndexOfHasSubscribed: Int = getColumnIndexOrThrow(_stmt, "hasSubscribed")
            // Embedded image fields come back under an image_ prefix, which keeps image_url apart
            // from the channel's own url column.
            val _columnIndexOfUrl_1: Int = getColumnIndexOrThrow(_stmt, "image_url")
            val _columnIndexOfExternalUrl: Int = getColumnIndexOrThrow(_stmt, "image_externalUrl")
            val _columnIndexOfData: Int = getColumnIndexOrThrow(_stmt, "image_data")
            val _columnIndexOfUnreadItemsCount: Int = getColumnIndexOrThrow(_stmt, "unreadItemsCount")
            val _result: ArrayList<RssChannelWithUnread> = ArrayList<RssChannelWithUnread>()
            // Each step advances one row; an empty channel table leaves the loop at once and
            // yields an empty list.
            while (_stmt.step()) {
                val _item: RssChannelWithUnread
                val unreadItemsCount: Int
                val _tmpChannel: RssChannel
                val _tmpId: String
                // Non-nullable String fields are read directly, while nullable ones such as link
                // test isNull first and map NULL to null.
                _tmpId = _stmt.getText(_columnIndexOfId)
                val _tmpName: String
                _tmpName = _stmt.getText(_columnIndexOfName)
                val _tmpUrl: String
                _tmpUrl = _stmt.getText(_columnIndexOfUrl)
                val _tmpLink: String?
                if (_stmt.isNull(_columnIndexOfLink)) {
                    _tmpLink = null
                } else {
                    _tmpLink = _stmt.getText(_columnIndexOfLink)
                }
                val _tmp: Int
                // Booleans are stored as integers; any nonzero value reads as true, so 2 becomes
                // true and 0 becomes false.
                _tmp = _stmt.getLong(_columnIndexOfSubscribable).toInt()
                val _tmpSubscribable: Boolean
                _tmpSubscribable = _tmp != 0
                val _tmp_1: Int
                _tmp_1 = _stmt.getLong(_columnIndexOfAutomaticDisplay).toInt()
                val _tmpAutomaticDisplay: Boolean
                _tmpAutomaticDisplay = _tmp_1 != 0
                val _tmpDescription: String?
                if (_stmt.isNull(_columnIndexOfDescription)) {
                    _tmpDescription = null
                } else {
                    _tmpDescription = _stmt.getText(_columnIndexOfDescription)
                }
                val _tmpPublishDate: Long
                _tmpPublishDate = _stmt.getLong(_columnIndexOfPublishDate)
                val _tmpListPosition: Int
                // Narrowing the stored Long with toInt keeps only its low 32 bits for values
                // outside the Int range.
                _tmpListPosition = _stmt.getLong(_columnIndexOfListPosition).toInt()
                val _tmpPushId: String
                _tmpPushId = _stmt.getText(_columnIndexOfPushId)
                val _tmp_2: Int
                _tmp_2 = _stmt.getLong(_columnIndexOfHasSubscribed).toInt()
                val _tmpHasSubscribed: Boolean
                _tmpHasSubscribed = _tmp_2 != 0
                // The image is built only if at least one of its three columns is non-null, so a
                // channel whose image columns are all NULL gets a null image instead of an empty
                // one.
                val _tmpImage: RssImage?
                if (!_stmt.isNull(_columnIndexOfUrl_1) || !_stmt.isNull(_columnIndexOfExternalUrl) ||
                        !_stmt.isNull(_columnIndexOfData)) {
                    val _tmpImage_url: String?
                    if (_stmt.isNull(_columnIndexOfUrl_1)) {
                        _tmpImage_url = null
                    } else {
                        _tmpImage_url = _stmt.getText(_columnIndexOfUrl_1)
                    }
                    val _tmpImage_externalUrl: String?
                    if (_stmt.isNull(_columnIndexOfExternalUrl)) {
                        _tmpImage_externalUrl = null
                    } else {
                        _tmpImage_externalUrl = _stmt.getText(_columnIndexOfExternalUrl)
                    }
                    val _tmpImage_data: ByteArray?
                    if (_stmt.isNull(_columnIndexOfData)) {
                        _tmpImage_data = null
                    } else {
                        _tmpImage_data = _stmt.getBlob(_columnIndexOfData)
                    }
                    _tmpImage = RssImage(_tmpImage_data, _tmpImage_url, _tmpImage_externalUrl)
                } else {
                    _tmpImage = null
                }
                _tmpChannel = RssChannel(_tmpId, _tmpName, _tmpUrl, _tmpLink, _tmpSubscribable,
                        _tmpAutomaticDisplay, _tmpDescription, _tmpPublishDate, _tmpListPosition,
                        _tmpPushId, _tmpHasSubscribed, _tmpImage)
                val _tmpUnreadItemsCount: Int
                // The subquery's count arrives as a Long and is narrowed to Int the same way.
                _tmpUnreadItemsCount = _stmt.getLong(_columnIndexOfUnreadItemsCount).toInt()
                unreadItemsCount = _tmpUnreadItemsCount
                _item = RssChannelWithUnread(_tmpChannel, unreadItemsCount)
                _result.add(_item)
            }
            return _result
        } finally {
            // Closing here releases the prepared statement even when a column lookup or row
            // conversion throws.
            _stmt.close()
        }
    }
}
