package talnolor

import kotlinx.serialization.KSerializer

/** Fetches a cached object by its id, or null when none is stored under it. */
interface Restorer {
    suspend fun <T : Any> fetch(id: String, serializer: KSerializer<T>): T?
}
