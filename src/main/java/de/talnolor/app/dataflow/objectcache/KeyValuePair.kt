package de.talnolor.app.dataflow.objectcache

/**
 * A key-value pair in storage
 */
data class KeyValuePair(
    /** key to identify this value */
    val key: String,
    /** key-value scope */
    val scope: String,
    /** value to store */
    val value: String,
    /** index of this value chunk */
    val chunkIndex: Int = 0,
    /** total number of chunks */
    val totalChunks: Int = 1
)
