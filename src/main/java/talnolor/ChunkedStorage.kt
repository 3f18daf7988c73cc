package talnolor

import de.talnolor.app.dataflow.objectcache.KeyValuePair

/**
 * Reads/writes large data [String]s by splitting them into multiple chunks.
 *
 * This class takes care of splitting up the data when writing into a [Storage]
 * and joins the chunks together when reading again.
 *
 * Data [String]s larger than 512 KB in UTF-8 are split into chunks of 512000 characters before storing.
 */
class ChunkedStorage(private val key: String, private val storage: Storage) {
    suspend fun writeChunked(name: String, data: String) {
        // Old chunks are removed first so that a shorter write leaves no stale chunks behind.
        storage.delete(name)
        val utf8Bytes = data.toByteArray(Charsets.UTF_8)
        // The size check counts UTF-8 bytes, but chunking below counts characters, so a chunk may
        // hold more than CHUNK_SIZE bytes.
        if (utf8Bytes.size <= CHUNK_SIZE) {
            val pair = KeyValuePair(name, key, data, 0, 1)
            storage.write(pair)
        } else {
            // For example, 1,200,000 characters give three chunks: 512000, 512000 and 176000.
            val chunks = data.chunked(CHUNK_SIZE)
            for ((chunkIndex, chunk) in chunks.withIndex()) {
                val pair = KeyValuePair(name, key, chunk, chunkIndex, chunks.size)
                storage.write(pair)
            }
        }
    }

    suspend fun readChunked(name: String): String? {
        // No stored chunks means nothing was written, which is reported as null rather than as an
        // error.
        val chunks = storage.read(name).takeIf { it.isNotEmpty() } ?: return null
        val sortedChunks = chunks.sortedBy { it.chunkIndex }
        // The total is taken from the lowest-index chunk and trusted for the count check.
        val expectedTotal = sortedChunks.first().totalChunks
        
        if (sortedChunks.size != expectedTotal) {
            throw MissingChunksException("Missing chunks for key $name: expected $expectedTotal, found ${sortedChunks.size}")
        }
        
        // After sorting, index i must hold chunk i, so duplicates or gaps fail here even when the
        // count matches.
        sortedChunks.forEachIndexed { index, pair ->
            if (pair.chunkIndex != index) {
                throw ChunkedException("Non-consecutive chunks for key $name at index $index")
            }
        }
        
        return sortedChunks.joinToString("") { it.value }
    }

    companion object {
        private const val CHUNK_SIZE = 512_000
    }
}
