package talnolor

import de.talnolor.app.dataflow.objectcache.KeyValuePair

/** Stores the chunks of values by key (see [ChunkedStorage]). */
interface Storage {
    /** Removes every chunk stored under [key]. */
    suspend fun delete(key: String)

    suspend fun write(pair: KeyValuePair)

    /** All chunks stored under [key], in any order. */
    suspend fun read(key: String): List<KeyValuePair>
}
