package talnolor

/** The stored chunks of a value do not join up. */
open class ChunkedException(message: String) : Exception(message)

/** Fewer chunks are stored than the first chunk counts. */
class MissingChunksException(message: String) : ChunkedException(message)
