package de.talnolor.data.history

/**
 * An entry of a history (locations, requests, connections): the stored [data] under its [key],
 * when it was last used (milliseconds since the epoch) and whether it is marked as a favorite.
 */
interface HistoryItem<T> {
    val key: String
    val data: T
    val mruTimestamp: Long
    val isFavorite: Boolean
}
