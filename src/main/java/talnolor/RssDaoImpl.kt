/*
 * Implements RssDao over a RoomDatabase for the channel, item and event tables. Inserts and
 * deletes by entity go through adapters that are built once per instance. Every other method
 * prepares its own SQL on the connection supplied by performBlocking, performSuspending,
 * createFlow or createLiveData, binds arguments from index 1, steps, reads columns, and closes the
 * statement in finally. Writes run with isReadOnly false inside a transaction, while plain reads
 * run read-only without one. Each observer names the tables it depends on, so Room re-runs its
 * query whenever one of them changes. populateItemMap and populateEventMap fill per-channel lists
 * for the relation observers.
 */
package talnolor

import de.talnolor.data.rss.RssChannel
import de.talnolor.data.rss.RssEvent
import de.talnolor.data.rss.RssImage
import de.talnolor.data.rss.RssItem
import androidx.collection.ArrayMap
import androidx.lifecycle.LiveData
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchArrayMap
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.Instant

internal class RssDaoImpl(__db: RoomDatabase) : RssDao {
    /**
     * Converts between Instant and the Long stored in receivedDate and visitDate. The event insert
     * adapter and every reader of those columns share this one instance, so writing and reading
     * use the same mapping.
     */
    internal val instantConverter = InstantConverter()
    /**
     * Every call runs against this database; the perform and observe helpers obtain a connection
     * from it for each call.
     */
    private val __db: RoomDatabase = __db
    /**
     * The adapters are created once per DAO and reused by every insert or delete call.
     */
    private val __insertAdapterOfRssChannel = ChannelInsertAdapter()
    /**
     * Declared internal rather than private, so other code in the module can reach this item
     * insert adapter and the item delete adapter below.
     */
    internal val __insertAdapterOfRssItem = ItemInsertAdapter()
    /**
     * Binds RssEvent fields to the six event columns. The Instant fields go into the columns
     * receivedDate and visitDate, so field names and column names differ. A null result from the
     * converter is bound as NULL.
     */
    private val __insertAdapterOfRssEvent = object : EntityInsertAdapter<RssEvent>() {
        override fun bind(statement: SQLiteStatement, entity: RssEvent) {
            statement.bindText(1, entity.id)
            statement.bindText(2, entity.message)
            val _tmpReceivedTime: Long? = instantConverter.instantToTimestamp(entity.receivedTime)
            if (_tmpReceivedTime == null) {
                statement.bindNull(3)
            } else {
                statement.bindLong(3, _tmpReceivedTime)
            }
            val _tmpVisitTime: Long? = instantConverter.instantToTimestamp(entity.visitTime)
            if (_tmpVisitTime == null) {
                statement.bindNull(4)
            } else {
                statement.bindLong(4, _tmpVisitTime)
            }
            statement.bindText(5, entity.pushId)
            statement.bindText(6, entity.channelId)
        }

        // The column order here fixes what placeholders 1 to 6 mean in bind above. INSERT OR
        // REPLACE replaces an event whose key already exists.
        override fun createQuery(): String = "INSERT OR REPLACE INTO `event` (`id`,`message`,`receivedDate`,`visitDate`,`pushId`,`channelId`) VALUES (?,?,?,?,?,?)"
    }

    /**
     * Delete adapter keyed on item id; deleteItems is its only user in this class.
     */
    internal val __deleteAdapterOfRssItem = ItemDeleteAdapter()

    /**
     * Returns the row id that insertAndReturnId reports for the written channel. Under INSERT OR
     * REPLACE, a conflicting row is removed first, so the id belongs to the newly inserted row.
     */
    override fun insertChannel(channel: RssChannel): Long =
        performBlocking(__db, false, true) { _connection ->
            val _result: Long = __insertAdapterOfRssChannel.insertAndReturnId(_connection, channel)
            _result
        }

    /**
     * Inserts all given items inside one write transaction, so an exception part-way rolls back
     * the whole batch. An empty vararg inserts nothing.
     */
    override fun insertItems(vararg item: RssItem): Unit = performBlocking(__db, false, true) { _connection ->
        __insertAdapterOfRssItem.insert(_connection, item)
    }

    /**
     * Suspending batch insert for events. A single transaction spans every element of the array.
     */
    override suspend fun insertEvents(events: Array<RssEvent>): Unit = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfRssEvent.insert(_connection, events)
    }

    /**
     * Deletes by id only, because handleMultiple binds each entity's id in turn and ignores the
     * item's other fields. The changed-row total it returns is discarded, so an id with no
     * matching row passes silently.
     */
    override fun deleteItems(vararg itemsToDelete: RssItem): Unit = performBlocking(__db, false, true) { _connection ->
        __deleteAdapterOfRssItem.handleMultiple(_connection, itemsToDelete)
    }

    /**
     * Emits the item with the given id, or null when no row matches. The query re-runs whenever
     * the item table changes. The false argument to createFlow means the query runs without a
     * transaction.
     */
    override fun observeItem(itemId: String): Flow<RssItem?> {
        val _sql: String = "SELECT * FROM item WHERE id  = ?"
        return createFlow(__db, false, arrayOf("item"), { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, itemId)
                // Column positions are looked up by name because SELECT * leaves their order to
                // the table definition. A missing column throws instead of reading the wrong
                // field.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfChannelId: Int = getColumnIndexOrThrow(_stmt, "channelId")
                val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfLink: Int = getColumnIndexOrThrow(_stmt, "link")
                val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
                val _columnIndexOfPubDate: Int = getColumnIndexOrThrow(_stmt, "publishDate")
                val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
                val _columnIndexOfReadDate: Int = getColumnIndexOrThrow(_stmt, "readDate")
                val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "image_url")
                val _columnIndexOfImageExternalUrl: Int = getColumnIndexOrThrow(_stmt, "image_externalUrl")
                val _columnIndexOfImageData: Int = getColumnIndexOrThrow(_stmt, "image_data")
                // Only the first row is stepped and read; any further matches are ignored.
                val _result: RssItem?
                if (_stmt.step()) {
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpChannelId: String
                    _tmpChannelId = _stmt.getText(_columnIndexOfChannelId)
                    val _tmpTitle: String
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    val _tmpLink: String
                    _tmpLink = _stmt.getText(_columnIndexOfLink)
                    val _tmpDescription: String
                    _tmpDescription = _stmt.getText(_columnIndexOfDescription)
                    val _tmpPublishDate: Long
                    _tmpPublishDate = _stmt.getLong(_columnIndexOfPubDate)
                    val _tmpCategory: String
                    _tmpCategory = _stmt.getText(_columnIndexOfCategory)
                    val _tmpReadDate: Long?
                    if (_stmt.isNull(_columnIndexOfReadDate)) {
                        _tmpReadDate = null
                    } else {
                        _tmpReadDate = _stmt.getLong(_columnIndexOfReadDate)
                    }
                    // The image is null only when url, externalUrl and data are all NULL. If any
                    // one of them is set, an RssImage is built with the others left null,
                    // mirroring how ItemInsertAdapter flattens it.
                    val _tmpImage: RssImage?
                    if (_stmt.isNull(_columnIndexOfImageUrl) && _stmt.isNull(_columnIndexOfImageExternalUrl) && _stmt.isNull(_columnIndexOfImageData)) {
                        _tmpImage = null
                    } else {
                        val _tmpUrl: String?
                        if (_stmt.isNull(_columnIndexOfImageUrl)) {
                            _tmpUrl = null
                        } else {
                            _tmpUrl = _stmt.getText(_columnIndexOfImageUrl)
                        }
                        val _tmpExternalUrl: String?
                        if (_stmt.isNull(_columnIndexOfImageExternalUrl)) {
                            _tmpExternalUrl = null
                        } else {
                            _tmpExternalUrl = _stmt.getText(_columnIndexOfImageExternalUrl)
                        }
                        val _tmpData: ByteArray?
                        if (_stmt.isNull(_columnIndexOfImageData)) {
                            _tmpData = null
                        } else {
                            _tmpData = _stmt.getBlob(_columnIndexOfImageData)
                        }
                        // RssImage takes data first, then url, then externalUrl, which is not the
                        // column order. url and externalUrl are both String, so swapping them
                        // would still compile.
                        _tmpImage = RssImage(_tmpData, _tmpUrl, _tmpExternalUrl)
                    }
                    // RssItem takes the image before category and readDate, unlike the column
                    // order category, readDate, image_*.
                    _result = RssItem(_tmpId,_tmpChannelId,_tmpTitle,_tmpLink,_tmpDescription,_tmpPublishDate,_tmpImage,_tmpCategory,_tmpReadDate)
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        })
    }

    /**
     * Removes every item of one channel; this statement does not touch other tables.
     */
    override suspend fun deleteItemsByChannel(channelId: String): Unit = performSuspending(__db, false, true) { _connection ->
        val _sql: String = "DELETE FROM item WHERE channelId = ?"
        // The statement is prepared inside the transaction and closed in finally whether or not
        // step throws.
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, channelId)
            // A DELETE completes in a single step. Its result is not inspected, so this method
            // does not report how many rows were removed.
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    /**
     * Clears the whole event table in one write transaction.
     */
    override suspend fun deleteAllEvents(): Unit = performSuspending(__db, false, true) { _connection ->
        val _sql: String = "DELETE FROM event"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    /**
     * Reads all items of one channel, newest publishDate first. The true, true arguments make it a
     * read-only query inside a transaction.
     */
    override suspend fun loadItemsForChannel(channelId: String): List<RssItem> = performSuspending(__db,
        true, true) { _connection ->
        val _sql: String = "SELECT * FROM item WHERE channelId = ? ORDER BY publishDate DESC"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, channelId)
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfChannelId: Int = getColumnIndexOrThrow(_stmt, "channelId")
            val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
            val _columnIndexOfLink: Int = getColumnIndexOrThrow(_stmt, "link")
            val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
            val _columnIndexOfPublishDate: Int = getColumnIndexOrThrow(_stmt, "publishDate")
            val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
            val _columnIndexOfReadDate: Int = getColumnIndexOrThrow(_stmt, "readDate")
            val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "image_url")
            val _columnIndexOfImageExternalUrl: Int = getColumnIndexOrThrow(_stmt, "image_externalUrl")
            val _columnIndexOfImageData: Int = getColumnIndexOrThrow(_stmt, "image_data")
            val _result: MutableList<RssItem> = mutableListOf<RssItem>()
            // Each step advances one row. A channelId with no items returns an empty list, not
            // null.
            while (_stmt.step()) {
                val _item: RssItem
                val _tmpId: String
                _tmpId = _stmt.getText(_columnIndexOfId)
                val _tmpChannelId: String
                _tmpChannelId = _stmt.getText(_columnIndexOfChannelId)
                val _tmpTitle: String
                _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                val _tmpLink: String
                _tmpLink = _stmt.getText(_columnIndexOfLink)
                val _tmpDescription: String
                _tmpDescription = _stmt.getText(_columnIndexOfDescription)
                val _tmpPublishDate: Long
                _tmpPublishDate = _stmt.getLong(_columnIndexOfPublishDate)
                val _tmpCategory: String
                _tmpCategory = _stmt.getText(_columnIndexOfCategory)
                val _tmpReadDate: Long?
                if (_stmt.isNull(_columnIndexOfReadDate)) {
                    _tmpReadDate = null
                } else {
                    _tmpReadDate = _stmt.getLong(_columnIndexOfReadDate)
                }
                val _tmpImage: RssImage?
                if (_stmt.isNull(_columnIndexOfImageUrl) && _stmt.isNull(_columnIndexOfImageExternalUrl) && _stmt.isNull(_columnIndexOfImageData)) {
                    _tmpImage = null
                } else {
                    val _tmpUrl: String?
                    if (_stmt.isNull(_columnIndexOfImageUrl)) {
                        _tmpUrl = null
                    } else {
                        _tmpUrl = _stmt.getText(_columnIndexOfImageUrl)
                    }
                    val _tmpExternalUrl: String?
                    if (_stmt.isNull(_columnIndexOfImageExternalUrl)) {
                        _tmpExternalUrl = null
                    } else {
                        _tmpExternalUrl = _stmt.getText(_columnIndexOfImageExternalUrl)
                    }
                    val _tmpData: ByteArray?
                    if (_stmt.isNull(_columnIndexOfImageData)) {
                        _tmpData = null
                    } else {
                        _tmpData = _stmt.getBlob(_columnIndexOfImageData)
                    }
                    _tmpImage = RssImage(_tmpData, _tmpUrl, _tmpExternalUrl)
                }
                _item = RssItem(_tmpId,_tmpChannelId,_tmpTitle,_tmpLink,_tmpDescription,_tmpPublishDate,_tmpImage,_tmpCategory,_tmpReadDate)
                _result.add(_item)
            }
            _result
        } finally {
            _stmt.close()
        }
    }

    /**
     * Builds the IN list at call time with one ? per id, then binds the ids in list order starting
     * at index 1. Example: [a, b] gives DELETE FROM item WHERE channelId NOT IN (?,?) with a bound
     * at 1 and b at 2. That deletes the items of every other channel.
     */
    override fun deleteItemsNotIn(channelIdToKeep: ArrayList<String>) {
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("DELETE FROM item WHERE channelId NOT IN (")
        val _inputSize: Int = channelIdToKeep.size
         // appendPlaceholders writes comma-separated ? marks. An empty list writes none and
         // produces NOT IN (), which SQLite accepts and which then matches every row.
         appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        // The SQL text is built before the transaction opens; only prepare, bind and step run on
        // the connection.
        performBlocking(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                for (_item: String in channelIdToKeep) {
                    _stmt.bindText(_argIndex, _item)
                    _argIndex++
                }
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Deletes every event carrying this pushId, not just the first one.
     */
    override suspend fun deleteEventByPushId(pushId: String): Unit = performSuspending(__db, false, true) { _connection ->
        val _sql: String = "DELETE FROM event WHERE pushId = ?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, pushId)
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    /**
     * Returns how many events were deleted. getTotalChangedRows reads the change count of the most
     * recent statement on this connection, so it has to run right after step and before any other
     * write.
     */
    override suspend fun deleteEventsByChannel(channelId: String): Int = performSuspending(__db, false, true) { _connection ->
        val _sql: String = "DELETE FROM event WHERE channelId = ?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, channelId)
            _stmt.step()
            val _result: Int = getTotalChangedRows(_connection)
            _result
        } finally {
            _stmt.close()
        }
    }

    override suspend fun deleteExpiredEvents(): Int = performSuspending(__db, false, true) { _connection ->
        val _sql: String = "DELETE FROM event WHERE visitDate IS NULL OR visitDate < CAST(strftime('%s', 'now') AS INTEGER)"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            _stmt.step()
            // Count of removed rows. For example, one event with a NULL visitDate plus one with a
            // visitDate below the current seconds value gives 2.
            val _result: Int = getTotalChangedRows(_connection)
            _result
        } finally {
            _stmt.close()
        }
    }

    /**
     * Read-only and without a transaction (true, false). COUNT(*) > 0 yields 1 when the table has
     * at least one row and 0 when it is empty.
     */
    override fun hasAnyEvent(): Boolean = performBlocking(__db, true, false) { _connection ->
        val _sql: String = "SELECT COUNT(*) > 0 FROM event"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _result: Boolean
            // An aggregate without GROUP BY always returns exactly one row, so the false branch
            // only guards the step call.
            if (_stmt.step()) {
                val _tmp: Int
                // The 0 or 1 result arrives as a Long and is narrowed to Int before the != 0 test.
                _tmp = _stmt.getLong(0).toInt()
                _result = _tmp != 0
            } else {
                _result = false
            }
            _result
        } finally {
            _stmt.close()
        }
    }

    /**
     * True when at least one event has this pushId, using the same COUNT(*) > 0 query restricted
     * by pushId.
     */
    override fun check(pushId: String): Boolean = performBlocking(__db, true, false) { _connection ->
        val _sql: String = "SELECT COUNT(*) > 0 FROM event WHERE pushId = ?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            _stmt.bindText(1, pushId)
            // step runs first. If it returns false, the && short-circuits and getLong is never
            // called on a missing row.
            val _result: Boolean = _stmt.step() && _stmt.getLong(0).toInt() != 0
            _result
        } finally {
            _stmt.close()
        }
    }

    /**
     * Same pattern as hasAnyEvent, applied to the channel table.
     */
    override fun hasAnyChannel(): Boolean = performBlocking(__db, true, false) { _connection ->
        val _sql: String = "SELECT COUNT(*) > 0 FROM channel"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _result: Boolean
            if (_stmt.step()) {
                val _tmp: Int
                _tmp = _stmt.getLong(0).toInt()
                _result = _tmp != 0
            } else {
                _result = false
            }
            _result
        } finally {
            _stmt.close()
        }
    }

    /**
     * Loads every channel once and does not observe later changes; observeAllChannels is the
     * reactive version. There is no ORDER BY, so row order is whatever SQLite returns.
     */
    override fun getAllChannels(): List<RssChannel> = performBlocking(__db, true, false) { _connection ->
        val _sql: String = "SELECT * FROM channel"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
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
            val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "image_url")
            val _columnIndexOfImageExternalUrl: Int = getColumnIndexOrThrow(_stmt, "image_externalUrl")
            val _columnIndexOfImageData: Int = getColumnIndexOrThrow(_stmt, "image_data")
            val _result: MutableList<RssChannel> = mutableListOf<RssChannel>()
            while (_stmt.step()) {
                val _tmpLink: String?
                if (_stmt.isNull(_columnIndexOfLink)) {
                    _tmpLink = null
                } else {
                    _tmpLink = _stmt.getText(_columnIndexOfLink)
                }
                val _tmpDescription: String?
                if (_stmt.isNull(_columnIndexOfDescription)) {
                    _tmpDescription = null
                } else {
                    _tmpDescription = _stmt.getText(_columnIndexOfDescription)
                }
                val _tmpIcon: RssImage?
                if (_stmt.isNull(_columnIndexOfImageUrl) && _stmt.isNull(_columnIndexOfImageExternalUrl) && _stmt.isNull(_columnIndexOfImageData)) {
                    _tmpIcon = null
                } else {
                    val _tmpUrl: String?
                    if (_stmt.isNull(_columnIndexOfImageUrl)) {
                        _tmpUrl = null
                    } else {
                        _tmpUrl = _stmt.getText(_columnIndexOfImageUrl)
                    }
                    val _tmpExternalUrl: String?
                    if (_stmt.isNull(_columnIndexOfImageExternalUrl)) {
                        _tmpExternalUrl = null
                    } else {
                        _tmpExternalUrl = _stmt.getText(_columnIndexOfImageExternalUrl)
                    }
                    val _tmpData: ByteArray?
                    if (_stmt.isNull(_columnIndexOfImageData)) {
                        _tmpData = null
                    } else {
                        _tmpData = _stmt.getBlob(_columnIndexOfImageData)
                    }
                    _tmpIcon = RssImage(_tmpData, _tmpUrl, _tmpExternalUrl)
                }
                // An integer flag becomes true for any non-zero value. listPosition is narrowed
                // from Long to Int with toInt, which keeps only the low 32 bits.
                val _item: RssChannel = RssChannel(
                    id = _stmt.getText(_columnIndexOfId),
                    name = _stmt.getText(_columnIndexOfName),
                    url = _stmt.getText(_columnIndexOfUrl),
                    link = _tmpLink,
                    subscribable = _stmt.getLong(_columnIndexOfSubscribable).toInt() != 0,
                    automaticDisplay = _stmt.getLong(_columnIndexOfAutomaticDisplay).toInt() != 0,
                    description = _tmpDescription,
                    publishDate = _stmt.getLong(_columnIndexOfPublishDate),
                    listPosition = _stmt.getLong(_columnIndexOfListPosition).toInt(),
                    pushId = _stmt.getText(_columnIndexOfPushId),
                    hasSubscribed = _stmt.getLong(_columnIndexOfHasSubscribed).toInt() != 0,
                    icon = _tmpIcon,
                )
                _result.add(_item)
            }
            _result
        } finally {
            _stmt.close()
        }
    }

    /**
     * Returns null when no event has this id. When the row exists but its visitDate converts to
     * null, error throws IllegalStateException instead of returning null. A found event is
     * therefore expected to carry a visitDate.
     */
    override fun getEventVisitTime(eventId: String): Instant? = performBlocking(__db, true, false) { _connection ->
        val _sql: String = "SELECT visitDate FROM event WHERE id = ?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, eventId)
            val _result: Instant?
            if (_stmt.step()) {
                val _tmp: Long?
                if (_stmt.isNull(0)) {
                    _tmp = null
                } else {
                    _tmp = _stmt.getLong(0)
                }
                // The conversion runs before the null check, so a stored value that the converter
                // maps to null also ends in the error below.
                val _tmpVisitTime: Instant? = instantConverter.instantFromTimestamp(_tmp)
                if (_tmpVisitTime == null) {
                    error("Expected NON-NULL 'kotlinx.datetime.Instant', but it was NULL.")
                }
                _result = _tmpVisitTime
            } else {
                _result = null
            }
            _result
        } finally {
            _stmt.close()
        }
    }

    /**
     * Returns the message of the first row stepped, or null when no event matches or the column is
     * NULL. With several events sharing a pushId and no ORDER BY, SQLite decides which one comes
     * first.
     */
    override fun getMessageByPushId(pushId: String): String? = performBlocking(__db, true, false) { _connection ->
        val _sql: String = "SELECT message FROM event WHERE pushId = ?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, pushId)
            val _result: String?
            if (_stmt.step()) {
                if (_stmt.isNull(0)) {
                    _result = null
                } else {
                    _result = _stmt.getText(0)
                }
            } else {
                _result = null
            }
            _result
        } finally {
            _stmt.close()
        }
    }

    /**
     * Overwrites the message of every event with this pushId; if none matches, nothing changes.
     */
    override suspend fun updateEventMessage(pushId: String, message: String): Unit = performSuspending(__db, false, true) { _connection ->
        val _sql: String = "UPDATE event SET message = ? WHERE pushId = ?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, message)
            _argIndex = 2
            _stmt.bindText(_argIndex, pushId)
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    /**
     * Replaces only image_data of one channel; image_url and image_externalUrl keep their values.
     * Passing null clears the data. If both URLs are NULL as well, the channel then reads back
     * with a null icon.
     */
    override fun updateChannelIcon(channelId: String, icon: ByteArray?) {
        val _sql: String = "UPDATE channel SET image_data = ? WHERE id = ?"
        performBlocking(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // The blob is optional: null binds NULL, and otherwise the bytes are stored as
                // given.
                if (icon == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindBlob(_argIndex, icon)
                }
                _argIndex = 2
                _stmt.bindText(_argIndex, channelId)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * The same update applied to an item's image_data, keyed by item id, with the same null-icon
     * outcome when both image URLs are NULL.
     */
    override fun updateItemImage(itemId: String, icon: ByteArray?) {
        val _sql: String = "UPDATE item SET image_data = ? WHERE id = ?"
        performBlocking(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                if (icon == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindBlob(_argIndex, icon)
                }
                _argIndex = 2
                _stmt.bindText(_argIndex, itemId)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Sets readDate on one item; an id that matches no row updates nothing. It runs the same
     * statement as updateReadDate.
     */
    override suspend fun markItemAsRead(itemId: String, readDate: Long): Unit = performSuspending(__db, false, true) { _connection ->
        val _sql: String = "UPDATE item SET readDate = ? WHERE id = ?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, readDate)
            _argIndex = 2
            _stmt.bindText(_argIndex, itemId)
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    /**
     * readDate is bound as a non-null Long, so this method can set the column but never clear it
     * back to NULL.
     */
    override suspend fun updateReadDate(itemId: String, readDate: Long): Unit = performSuspending(__db, false, true) { _connection ->
        val _sql: String = "UPDATE item SET readDate = ? WHERE id = ?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, readDate)
            _argIndex = 2
            _stmt.bindText(_argIndex, itemId)
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    /**
     * Deletes every row of channel; this statement does not touch item or event rows.
     */
    override suspend fun deleteAllChannels(): Unit = performSuspending(__db, false, true) { _connection ->
        val _sql: String = "DELETE FROM channel"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    /**
     * Keeps only the channels whose id appears in idsToKeep, with the placeholder list built as in
     * deleteItemsNotIn. An empty list yields NOT IN () and so deletes every channel.
     */
    override fun deleteChannelsNotIn(idsToKeep: ArrayList<String>) {
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("DELETE FROM channel WHERE id NOT IN (")
        val _inputSize: Int = idsToKeep.size
         appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        performBlocking(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // Each id fills the next placeholder. The number of bindings always equals the
                // number of ? written above, because both come from idsToKeep.
                for (_item: String in idsToKeep) {
                    _stmt.bindText(_argIndex, _item)
                    _argIndex++
                }
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Fills each list in map with the events whose channelId equals that list's key. Rows are
     * added only to lists that already exist, so callers must put an empty list under every
     * channel id beforehand. A key mapped to null gets nothing.
     */
    private fun populateEventMap(
        _connection: SQLiteConnection,
        map: ArrayMap<String, MutableList<RssEvent>?>,
    ) {
        // With no keys there is nothing to look up, so the method returns before building any SQL.
        val _mapIndex_inputSize: Int = map.keys.size
        if (_mapIndex_inputSize == 0) {
            return
        }
        // Too many keys for one statement: fetch the relation in chunks
        if (map.size > 999) {
            // recursiveFetchArrayMap calls this method again on sub-maps of at most 999 keys, so
            // each statement binds at most 999 parameters. For example, 2500 keys run as chunks of
            // 999, 999 and 502.
            recursiveFetchArrayMap(map, true) { _tmpMap ->
                populateEventMap(_connection, _tmpMap)
            }
            return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        // Selects only the events of channels in the key set. The explicit column list fixes the
        // indices read below.
        _stringBuilder.append("SELECT `id`,`message`,`receivedDate`,`visitDate`,`pushId`,`channelId` FROM `event` WHERE `channelId` IN (")
        val _inputSize: Int = _mapIndex_inputSize
         appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            // Keys are bound in the map's iteration order, which has no effect on an IN test.
            for (_item: String in map.keys) {
                _stmt.bindText(_argIndex, _item)
                _argIndex++
            }
            // channelId is the sixth selected column, so this lookup finds index 5. The -1 return
            // is taken only if the SELECT list no longer contains it.
            val _itemKeyIndex: Int = getColumnIndex(_stmt, "channelId")
            if (_itemKeyIndex == -1) {
                return
            }
            // These fixed indices mirror the explicit SELECT column list above; change one and the
            // other must change with it.
            val _columnIndexOfId: Int = 0
            val _columnIndexOfMessage: Int = 1
            val _columnIndexOfReceivedTime: Int = 2
            val _columnIndexOfVisitTime: Int = 3
            val _columnIndexOfPushId: Int = 4
            val _columnIndexOfChannelId: Int = 5
            while (_stmt.step()) {
                val _tmpKey: String = _stmt.getText(_itemKeyIndex)
                // Every returned row's key is in map because of the IN filter, but its list may be
                // null, in which case the row is dropped.
                val _tmpRelation: MutableList<RssEvent>? = map[_tmpKey]
                if (_tmpRelation != null) {
                    val _item_1: RssEvent
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpMessage: String
                    _tmpMessage = _stmt.getText(_columnIndexOfMessage)
                    val _tmpReceivedTime_1: Long?
                    if (_stmt.isNull(_columnIndexOfReceivedTime)) {
                        _tmpReceivedTime_1 = null
                    } else {
                        _tmpReceivedTime_1 = _stmt.getLong(_columnIndexOfReceivedTime)
                    }
                    val _converter: InstantConverter = instantConverter
                    val _tmpReceivedTime: Instant? = _converter.instantFromTimestamp(_tmpReceivedTime_1)
                    // receivedDate must convert to a non-null Instant. A NULL or unconvertible
                    // value aborts the whole query with IllegalStateException, while visitDate
                    // below is allowed to stay null.
                    if (_tmpReceivedTime == null) {
                       throw IllegalStateException("Expected NON-NULL 'kotlinx.datetime.Instant', but it was NULL.")
                    }
                    val _tmpVisitTime_1: Long?
                    if (_stmt.isNull(_columnIndexOfVisitTime)) {
                        _tmpVisitTime_1 = null
                    } else {
                        _tmpVisitTime_1 = _stmt.getLong(_columnIndexOfVisitTime)
                    }
                    // The converter's result for visitDate is passed through unchanged, null
                    // included.
                    val _tmpVisitTime: Instant? = _converter.instantFromTimestamp(_tmpVisitTime_1)
                    val _tmpPushId: String
                    _tmpPushId = _stmt.getText(_columnIndexOfPushId)
                    val _tmpChannelId: String
                    _tmpChannelId = _stmt.getText(_columnIndexOfChannelId)
                    _item_1 = RssEvent(_tmpId, _tmpMessage, _tmpReceivedTime, _tmpVisitTime, _tmpPushId, _tmpChannelId)
                    _tmpRelation.add(_item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Item counterpart of populateEventMap, with the same empty-map return, the same chunking at
     * 999 keys and the same rule of appending only to existing lists.
     */
    private fun populateItemMap(
        _connection: SQLiteConnection,
        map: ArrayMap<String, MutableList<RssItem>?>,
    ) {
        val _mapIndex_inputSize: Int = map.keys.size
        if (_mapIndex_inputSize == 0) {
            return
        }
        // Too many keys for one statement: fetch the relation in chunks
        if (map.size > 999) {
            recursiveFetchArrayMap(map, true) { _tmpMap ->
                populateItemMap(_connection, _tmpMap)
            }
            return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `id`,`channelId`,`title`,`link`,`description`,`publishDate`,`category`,`readDate`,`image_url`,`image_externalUrl`,`image_data` FROM `item` WHERE `channelId` IN (")
        val _inputSize: Int = _mapIndex_inputSize
         appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            for (_item: String in map.keys) {
                _stmt.bindText(_argIndex, _item)
                _argIndex++
            }
            val _itemKeyIndex: Int = getColumnIndex(_stmt, "channelId")
            if (_itemKeyIndex == -1) {
                return
            }
            // Indices 0 to 10 mirror the explicit column list in the SELECT. Image columns 8 to 10
            // become an RssImage unless all three are NULL.
            val _columnIndexOfId: Int = 0
            val _columnIndexOfChannelId: Int = 1
            val _columnIndexOfTitle: Int = 2
            val _columnIndexOfLink: Int = 3
            val _columnIndexOfDescription: Int = 4
            val _columnIndexOfPublishDate: Int = 5
            val _columnIndexOfCategory: Int = 6
            val _columnIndexOfReadDate: Int = 7
            val _columnIndexOfImageUrl: Int = 8
            val _columnIndexOfImageExternalUrl: Int = 9
            val _columnIndexOfImageData: Int = 10
            while (_stmt.step()) {
                val _tmpKey: String = _stmt.getText(_itemKeyIndex)
                // The row's channelId picks the target list; rows for keys mapped to null are
                // skipped.
                val _tmpRelation: MutableList<RssItem>? = map[_tmpKey]
                if (_tmpRelation != null) {
                    val _item_1: RssItem
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpChannelId: String
                    _tmpChannelId = _stmt.getText(_columnIndexOfChannelId)
                    val _tmpTitle: String
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    val _tmpLink: String
                    _tmpLink = _stmt.getText(_columnIndexOfLink)
                    val _tmpDescription: String
                    _tmpDescription = _stmt.getText(_columnIndexOfDescription)
                    val _tmpPublishDate: Long
                    _tmpPublishDate = _stmt.getLong(_columnIndexOfPublishDate)
                    val _tmpCategory: String
                    _tmpCategory = _stmt.getText(_columnIndexOfCategory)
                    val _tmpReadDate: Long?
                    if (_stmt.isNull(_columnIndexOfReadDate)) {
                        _tmpReadDate = null
                    } else {
                        _tmpReadDate = _stmt.getLong(_columnIndexOfReadDate)
                    }
                    val _tmpImage: RssImage?
                    if (_stmt.isNull(_columnIndexOfImageUrl) && _stmt.isNull(_columnIndexOfImageExternalUrl) && _stmt.isNull(_columnIndexOfImageData)) {
                        _tmpImage = null
                    } else {
                        val _tmpUrl: String?
                        if (_stmt.isNull(_columnIndexOfImageUrl)) {
                            _tmpUrl = null
                        } else {
                            _tmpUrl = _stmt.getText(_columnIndexOfImageUrl)
                        }
                        val _tmpExternalUrl: String?
                        if (_stmt.isNull(_columnIndexOfImageExternalUrl)) {
                            _tmpExternalUrl = null
                        } else {
                            _tmpExternalUrl = _stmt.getText(_columnIndexOfImageExternalUrl)
                        }
                        val _tmpData: ByteArray?
                        if (_stmt.isNull(_columnIndexOfImageData)) {
                            _tmpData = null
                        } else {
                            _tmpData = _stmt.getBlob(_columnIndexOfImageData)
                        }
                        _tmpImage = RssImage(_tmpData, _tmpUrl, _tmpExternalUrl)
                    }
                    _item_1 = RssItem(_tmpId, _tmpChannelId, _tmpTitle, _tmpLink, _tmpDescription, _tmpPublishDate, _tmpImage, _tmpCategory, _tmpReadDate)
                    _tmpRelation.add(_item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Emits the full channel list and re-runs whenever the channel table changes. Changes to item
     * do not trigger it.
     */
    override fun observeAllChannels(): Flow<List<RssChannel>> {
        val _sql: String = "SELECT * FROM channel"
        return createFlow(__db, false, arrayOf("channel")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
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
                val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "image_url")
                val _columnIndexOfImageExternalUrl: Int = getColumnIndexOrThrow(_stmt, "image_externalUrl")
                val _columnIndexOfImageData: Int = getColumnIndexOrThrow(_stmt, "image_data")
                val _result: MutableList<RssChannel> = mutableListOf<RssChannel>()
                while (_stmt.step()) {
                    val _tmpLink: String?
                    if (_stmt.isNull(_columnIndexOfLink)) {
                        _tmpLink = null
                    } else {
                        _tmpLink = _stmt.getText(_columnIndexOfLink)
                    }
                    val _tmpDescription: String?
                    if (_stmt.isNull(_columnIndexOfDescription)) {
                        _tmpDescription = null
                    } else {
                        _tmpDescription = _stmt.getText(_columnIndexOfDescription)
                    }
                    val _tmpIcon: RssImage?
                    if (_stmt.isNull(_columnIndexOfImageUrl) && _stmt.isNull(_columnIndexOfImageExternalUrl) && _stmt.isNull(_columnIndexOfImageData)) {
                        _tmpIcon = null
                    } else {
                        val _tmpUrl: String?
                        if (_stmt.isNull(_columnIndexOfImageUrl)) {
                            _tmpUrl = null
                        } else {
                            _tmpUrl = _stmt.getText(_columnIndexOfImageUrl)
                        }
                        val _tmpExternalUrl: String?
                        if (_stmt.isNull(_columnIndexOfImageExternalUrl)) {
                            _tmpExternalUrl = null
                        } else {
                            _tmpExternalUrl = _stmt.getText(_columnIndexOfImageExternalUrl)
                        }
                        val _tmpData: ByteArray?
                        if (_stmt.isNull(_columnIndexOfImageData)) {
                            _tmpData = null
                        } else {
                            _tmpData = _stmt.getBlob(_columnIndexOfImageData)
                        }
                        _tmpIcon = RssImage(_tmpData, _tmpUrl, _tmpExternalUrl)
                    }
                    val _item: RssChannel = RssChannel(
                        id = _stmt.getText(_columnIndexOfId),
                        name = _stmt.getText(_columnIndexOfName),
                        url = _stmt.getText(_columnIndexOfUrl),
                        link = _tmpLink,
                        subscribable = _stmt.getLong(_columnIndexOfSubscribable).toInt() != 0,
                        automaticDisplay = _stmt.getLong(_columnIndexOfAutomaticDisplay).toInt() != 0,
                        description = _tmpDescription,
                        publishDate = _stmt.getLong(_columnIndexOfPublishDate),
                        listPosition = _stmt.getLong(_columnIndexOfListPosition).toInt(),
                        pushId = _stmt.getText(_columnIndexOfPushId),
                        hasSubscribed = _stmt.getLong(_columnIndexOfHasSubscribed).toInt() != 0,
                        icon = _tmpIcon,
                    )
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * LiveData of all items that belong to an existing channel, refreshed when item or channel
     * changes. The true argument computes it inside a transaction, so both reads see the same
     * data. Channel ids are gathered first, populateItemMap groups the items under them, and the
     * groups are then flattened.
     */
    override fun observeItemsAndChannels(): LiveData<List<RssItem>> {
        val _sql: String = "SELECT id FROM channel"
        return __db.invalidationTracker.createLiveData(arrayOf("item", "channel"), true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Keys are channel ids, and each value starts as an empty list for populateItemMap
                // to fill.
                val _collectionItems: ArrayMap<String, MutableList<RssItem>?> = ArrayMap()
                while (_stmt.step()) {
                    val _tmpKey: String = _stmt.getText(0)
                    // containsKey keeps an id seen twice from replacing its list with a new empty
                    // one.
                    if (!_collectionItems.containsKey(_tmpKey)) {
                        _collectionItems.put(_tmpKey, mutableListOf())
                    }
                }
                // Fetches only items whose channelId is one of the collected keys, adding each
                // item to its channel's list.
                populateItemMap(_connection, _collectionItems)
                val _result: MutableList<RssItem> = mutableListOf<RssItem>()
                // Flattening follows the map's iteration order rather than the channel query
                // order. Items whose channelId matches no channel never appear. Example: channels
                // a and b with items (1, a) and (2, c) give [1].
                for (_tmpRelation: MutableList<RssItem>? in _collectionItems.values) {
                    if (_tmpRelation != null) {
                        _result.addAll(_tmpRelation)
                    }
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Emits every item, unfiltered and in no set order, each time item or channel changes. The
     * true argument runs the query inside a transaction.
     */
    override fun observeAllItems(): Flow<List<RssItem>> {
        val _sql: String = "SELECT * FROM item"
        return createFlow(__db, true, arrayOf("item", "channel")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfChannelId: Int = getColumnIndexOrThrow(_stmt, "channelId")
                val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfLink: Int = getColumnIndexOrThrow(_stmt, "link")
                val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
                val _columnIndexOfPublishDate: Int = getColumnIndexOrThrow(_stmt, "publishDate")
                val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
                val _columnIndexOfReadDate: Int = getColumnIndexOrThrow(_stmt, "readDate")
                val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "image_url")
                val _columnIndexOfImageExternalUrl: Int = getColumnIndexOrThrow(_stmt, "image_externalUrl")
                val _columnIndexOfImageData: Int = getColumnIndexOrThrow(_stmt, "image_data")
                val _result: MutableList<RssItem> = mutableListOf<RssItem>()
                while (_stmt.step()) {
                    val _tmpReadDate: Long?
                    if (_stmt.isNull(_columnIndexOfReadDate)) {
                        _tmpReadDate = null
                    } else {
                        _tmpReadDate = _stmt.getLong(_columnIndexOfReadDate)
                    }
                    val _tmpImage: RssImage?
                    if (_stmt.isNull(_columnIndexOfImageUrl) && _stmt.isNull(_columnIndexOfImageExternalUrl) && _stmt.isNull(_columnIndexOfImageData)) {
                        _tmpImage = null
                    } else {
                        val _tmpUrl: String?
                        if (_stmt.isNull(_columnIndexOfImageUrl)) {
                            _tmpUrl = null
                        } else {
                            _tmpUrl = _stmt.getText(_columnIndexOfImageUrl)
                        }
                        val _tmpExternalUrl: String?
                        if (_stmt.isNull(_columnIndexOfImageExternalUrl)) {
                            _tmpExternalUrl = null
                        } else {
                            _tmpExternalUrl = _stmt.getText(_columnIndexOfImageExternalUrl)
                        }
                        val _tmpData: ByteArray?
                        if (_stmt.isNull(_columnIndexOfImageData)) {
                            _tmpData = null
                        } else {
                            _tmpData = _stmt.getBlob(_columnIndexOfImageData)
                        }
                        _tmpImage = RssImage(_tmpData, _tmpUrl, _tmpExternalUrl)
                    }
                    // Non-null columns are read inline in the constructor call, which takes the
                    // image before category and readDate.
                    val _item: RssItem = RssItem(_stmt.getText(_columnIndexOfId), _stmt.getText(_columnIndexOfChannelId), _stmt.getText(_columnIndexOfTitle), _stmt.getText(_columnIndexOfLink), _stmt.getText(_columnIndexOfDescription), _stmt.getLong(_columnIndexOfPublishDate), _tmpImage, _stmt.getText(_columnIndexOfCategory), _tmpReadDate)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Emits events grouped by existing channel ids through populateEventMap, then flattened.
     * Events whose channelId has no channel row are left out. The query re-runs on changes to
     * event, item or channel.
     */
    override fun observeAllEvents(): Flow<List<RssEvent>> {
        val _sql: String = "SELECT id FROM channel"
        return createFlow(__db, true, arrayOf("event", "item", "channel")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _collectionEvents: ArrayMap<String, MutableList<RssEvent>?> = ArrayMap()
                while (_stmt.step()) {
                    val _tmpKey: String = _stmt.getText(0)
                    if (!_collectionEvents.containsKey(_tmpKey)) {
                        _collectionEvents.put(_tmpKey, mutableListOf())
                    }
                }
                populateEventMap(_connection, _collectionEvents)
                val _result: MutableList<RssEvent> = mutableListOf<RssEvent>()
                for (_tmpRelation: MutableList<RssEvent>? in _collectionEvents.values) {
                    if (_tmpRelation != null) {
                        _result.addAll(_tmpRelation)
                    }
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Items of one channel in no set order, re-emitted on item or channel changes. An unknown
     * channel id emits an empty list.
     */
    override fun observeItemsByChannel(channelId: String): Flow<List<RssItem>> {
        val _sql: String = "SELECT * FROM item WHERE channelId = ?"
        return createFlow(__db, true, arrayOf("item", "channel")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, channelId)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfChannelId: Int = getColumnIndexOrThrow(_stmt, "channelId")
                val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfLink: Int = getColumnIndexOrThrow(_stmt, "link")
                val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
                val _columnIndexOfPublishDate: Int = getColumnIndexOrThrow(_stmt, "publishDate")
                val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
                val _columnIndexOfReadDate: Int = getColumnIndexOrThrow(_stmt, "readDate")
                val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "image_url")
                val _columnIndexOfImageExternalUrl: Int = getColumnIndexOrThrow(_stmt, "image_externalUrl")
                val _columnIndexOfImageData: Int = getColumnIndexOrThrow(_stmt, "image_data")
                val _result: MutableList<RssItem> = mutableListOf<RssItem>()
                while (_stmt.step()) {
                    val _tmpReadDate: Long?
                    if (_stmt.isNull(_columnIndexOfReadDate)) {
                        _tmpReadDate = null
                    } else {
                        _tmpReadDate = _stmt.getLong(_columnIndexOfReadDate)
                    }
                    val _tmpImage: RssImage?
                    if (_stmt.isNull(_columnIndexOfImageUrl) && _stmt.isNull(_columnIndexOfImageExternalUrl) && _stmt.isNull(_columnIndexOfImageData)) {
                        _tmpImage = null
                    } else {
                        val _tmpUrl: String?
                        if (_stmt.isNull(_columnIndexOfImageUrl)) {
                            _tmpUrl = null
                        } else {
                            _tmpUrl = _stmt.getText(_columnIndexOfImageUrl)
                        }
                        val _tmpExternalUrl: String?
                        if (_stmt.isNull(_columnIndexOfImageExternalUrl)) {
                            _tmpExternalUrl = null
                        } else {
                            _tmpExternalUrl = _stmt.getText(_columnIndexOfImageExternalUrl)
                        }
                        val _tmpData: ByteArray?
                        if (_stmt.isNull(_columnIndexOfImageData)) {
                            _tmpData = null
                        } else {
                            _tmpData = _stmt.getBlob(_columnIndexOfImageData)
                        }
                        _tmpImage = RssImage(_tmpData, _tmpUrl, _tmpExternalUrl)
                    }
                    val _item: RssItem = RssItem(_stmt.getText(_columnIndexOfId), _stmt.getText(_columnIndexOfChannelId), _stmt.getText(_columnIndexOfTitle), _stmt.getText(_columnIndexOfLink), _stmt.getText(_columnIndexOfDescription), _stmt.getLong(_columnIndexOfPublishDate), _tmpImage, _stmt.getText(_columnIndexOfCategory), _tmpReadDate)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * LiveData of channel-to-items entries, one per channel, built from two full-table reads
     * without a transaction (false). Channels are read first, then all items, and then each
     * channel is paired with the items whose channelId equals its id.
     */
    override fun observeAllChannelsAndItems(): LiveData<List<MutableMap.MutableEntry<RssChannel, List<RssItem>>>> {
        val _sql: String = "SELECT * FROM channel"
        return __db.invalidationTracker.createLiveData(arrayOf("item", "channel"), false) { _connection ->
            val _channels: MutableList<RssChannel> = mutableListOf<RssChannel>()
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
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
                val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "image_url")
                val _columnIndexOfImageExternalUrl: Int = getColumnIndexOrThrow(_stmt, "image_externalUrl")
                val _columnIndexOfImageData: Int = getColumnIndexOrThrow(_stmt, "image_data")
                while (_stmt.step()) {
                    val _tmpLink: String?
                    if (_stmt.isNull(_columnIndexOfLink)) {
                        _tmpLink = null
                    } else {
                        _tmpLink = _stmt.getText(_columnIndexOfLink)
                    }
                    val _tmpDescription: String?
                    if (_stmt.isNull(_columnIndexOfDescription)) {
                        _tmpDescription = null
                    } else {
                        _tmpDescription = _stmt.getText(_columnIndexOfDescription)
                    }
                    val _tmpIcon: RssImage?
                    if (_stmt.isNull(_columnIndexOfImageUrl) && _stmt.isNull(_columnIndexOfImageExternalUrl) && _stmt.isNull(_columnIndexOfImageData)) {
                        _tmpIcon = null
                    } else {
                        val _tmpUrl: String?
                        if (_stmt.isNull(_columnIndexOfImageUrl)) {
                            _tmpUrl = null
                        } else {
                            _tmpUrl = _stmt.getText(_columnIndexOfImageUrl)
                        }
                        val _tmpExternalUrl: String?
                        if (_stmt.isNull(_columnIndexOfImageExternalUrl)) {
                            _tmpExternalUrl = null
                        } else {
                            _tmpExternalUrl = _stmt.getText(_columnIndexOfImageExternalUrl)
                        }
                        val _tmpData: ByteArray?
                        if (_stmt.isNull(_columnIndexOfImageData)) {
                            _tmpData = null
                        } else {
                            _tmpData = _stmt.getBlob(_columnIndexOfImageData)
                        }
                        _tmpIcon = RssImage(_tmpData, _tmpUrl, _tmpExternalUrl)
                    }
                    val _channel: RssChannel = RssChannel(
                        id = _stmt.getText(_columnIndexOfId),
                        name = _stmt.getText(_columnIndexOfName),
                        url = _stmt.getText(_columnIndexOfUrl),
                        link = _tmpLink,
                        subscribable = _stmt.getLong(_columnIndexOfSubscribable).toInt() != 0,
                        automaticDisplay = _stmt.getLong(_columnIndexOfAutomaticDisplay).toInt() != 0,
                        description = _tmpDescription,
                        publishDate = _stmt.getLong(_columnIndexOfPublishDate),
                        listPosition = _stmt.getLong(_columnIndexOfListPosition).toInt(),
                        pushId = _stmt.getText(_columnIndexOfPushId),
                        hasSubscribed = _stmt.getLong(_columnIndexOfHasSubscribed).toInt() != 0,
                        icon = _tmpIcon,
                    )
                    _channels.add(_channel)
                }
            } finally {
                _stmt.close()
            }
            // Items are read in full and matched to channels in memory below, not through a join.
            val _items: MutableList<RssItem> = mutableListOf<RssItem>()
            val _itemStmt: SQLiteStatement = _connection.prepare("SELECT * FROM item")
            try {
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_itemStmt, "id")
                val _columnIndexOfChannelId: Int = getColumnIndexOrThrow(_itemStmt, "channelId")
                val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_itemStmt, "title")
                val _columnIndexOfLink: Int = getColumnIndexOrThrow(_itemStmt, "link")
                val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_itemStmt, "description")
                val _columnIndexOfPublishDate: Int = getColumnIndexOrThrow(_itemStmt, "publishDate")
                val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_itemStmt, "category")
                val _columnIndexOfReadDate: Int = getColumnIndexOrThrow(_itemStmt, "readDate")
                val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_itemStmt, "image_url")
                val _columnIndexOfImageExternalUrl: Int = getColumnIndexOrThrow(_itemStmt, "image_externalUrl")
                val _columnIndexOfImageData: Int = getColumnIndexOrThrow(_itemStmt, "image_data")
                while (_itemStmt.step()) {
                    val _tmpReadDate: Long?
                    if (_itemStmt.isNull(_columnIndexOfReadDate)) {
                        _tmpReadDate = null
                    } else {
                        _tmpReadDate = _itemStmt.getLong(_columnIndexOfReadDate)
                    }
                    val _tmpImage: RssImage?
                    if (_itemStmt.isNull(_columnIndexOfImageUrl) && _itemStmt.isNull(_columnIndexOfImageExternalUrl) && _itemStmt.isNull(_columnIndexOfImageData)) {
                        _tmpImage = null
                    } else {
                        val _tmpUrl: String?
                        if (_itemStmt.isNull(_columnIndexOfImageUrl)) {
                            _tmpUrl = null
                        } else {
                            _tmpUrl = _itemStmt.getText(_columnIndexOfImageUrl)
                        }
                        val _tmpExternalUrl: String?
                        if (_itemStmt.isNull(_columnIndexOfImageExternalUrl)) {
                            _tmpExternalUrl = null
                        } else {
                            _tmpExternalUrl = _itemStmt.getText(_columnIndexOfImageExternalUrl)
                        }
                        val _tmpData: ByteArray?
                        if (_itemStmt.isNull(_columnIndexOfImageData)) {
                            _tmpData = null
                        } else {
                            _tmpData = _itemStmt.getBlob(_columnIndexOfImageData)
                        }
                        _tmpImage = RssImage(_tmpData, _tmpUrl, _tmpExternalUrl)
                    }
                    val _item: RssItem = RssItem(_itemStmt.getText(_columnIndexOfId), _itemStmt.getText(_columnIndexOfChannelId), _itemStmt.getText(_columnIndexOfTitle), _itemStmt.getText(_columnIndexOfLink), _itemStmt.getText(_columnIndexOfDescription), _itemStmt.getLong(_columnIndexOfPublishDate), _tmpImage, _itemStmt.getText(_columnIndexOfCategory), _tmpReadDate)
                    _items.add(_item)
                }
            } finally {
                _itemStmt.close()
            }
            // LinkedHashMap keeps the entries in channel query order. filter scans every item for
            // each channel, so the cost grows with channels times items. Example: channels a and b
            // with items (1, a), (2, b) and (3, x) give a→[1] and b→[2], and item 3 is dropped. A
            // channel with no items maps to an empty list.
            val _result: MutableMap<RssChannel, List<RssItem>> = LinkedHashMap()
            for (_channel: RssChannel in _channels) {
                _result[_channel] = _items.filter { it.channelId == _channel.id }
            }
            // Returns the map's entries as a list; each entry's value is the filtered list built
            // above.
            _result.entries.toList()
        }
    }
}
