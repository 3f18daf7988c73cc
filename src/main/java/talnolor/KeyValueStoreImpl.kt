/*
 * Stores, reads and deletes the chunk rows of one key through Room's performSuspending, whose
 * flags mark each call read-only or not and in a transaction or not: reads use a read-only
 * connection outside a transaction, and writes and deletes run on a writable connection inside
 * one. Each statement is closed once its call ends.
 */
package talnolor

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import de.talnolor.app.dataflow.objectcache.KeyValuePair

/**
 * Room DAO over the `KeyValuePair` table of the key-value database: each row is one chunk of a
 * value, keyed by (`key`, `chunkIndex`) (see [ChunkedStorage]).
 */
class KeyValueStoreImpl(private val __db: RoomDatabase) : Storage {
    /**
     * OR REPLACE makes a chunk written with the primary key of an existing row overwrite that row
     * instead of failing.
     */
    private val __insertAdapterOfKeyValuePair = object : EntityInsertAdapter<KeyValuePair>() {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `KeyValuePair` (`key`,`scope`,`value`,`chunkIndex`,`totalChunks`) VALUES (?,?,?,?,?)"

        // Placeholders are bound by position, in the column order of the query; chunkIndex and
        // totalChunks are widened to Long for SQLite's integer binding.
        override fun bind(statement: SQLiteStatement, entity: KeyValuePair) {
            statement.bindText(1, entity.key)
            statement.bindText(2, entity.scope)
            statement.bindText(3, entity.value)
            statement.bindLong(4, entity.chunkIndex.toLong())
            statement.bindLong(5, entity.totalChunks.toLong())
        }
    }

    /**
     * Removes every row of the key at once, so all of a value's chunks go together; an unknown key
     * deletes nothing.
     */
    override suspend fun delete(key: String): Unit = performSuspending(__db, false, true) { _connection ->
        val _stmt = _connection.prepare("DELETE FROM KeyValuePair WHERE `key` = ?")
        // The finally block closes the statement even when binding or stepping throws.
        try {
            _stmt.bindText(1, key)
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    override suspend fun write(pair: KeyValuePair): Unit = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfKeyValuePair.insert(_connection, pair)
    }

    /**
     * The query has no ORDER BY, so rows come in the order SQLite returns them; an unknown key
     * gives an empty list.
     */
    override suspend fun read(key: String): List<KeyValuePair> = performSuspending(__db, true, false) { _connection ->
        val _stmt = _connection.prepare("SELECT * FROM KeyValuePair WHERE `key` = ?")
        try {
            _stmt.bindText(1, key)
            // Column indexes are looked up by name once, before the rows are stepped through, and
            // throw if a column is missing.
            val _keyIndex = getColumnIndexOrThrow(_stmt, "key")
            val _scopeIndex = getColumnIndexOrThrow(_stmt, "scope")
            val _valueIndex = getColumnIndexOrThrow(_stmt, "value")
            val _chunkIndexIndex = getColumnIndexOrThrow(_stmt, "chunkIndex")
            val _totalChunksIndex = getColumnIndexOrThrow(_stmt, "totalChunks")
            val _result = ArrayList<KeyValuePair>()
            // step returns false after the last row.
            while (_stmt.step()) {
                _result.add(
                    KeyValuePair(
                        _stmt.getText(_keyIndex),
                        _stmt.getText(_scopeIndex),
                        _stmt.getText(_valueIndex),
                        _stmt.getLong(_chunkIndexIndex).toInt(),
                        _stmt.getLong(_totalChunksIndex).toInt(),
                    )
                )
            }
            _result
        } finally {
            _stmt.close()
        }
    }
}
