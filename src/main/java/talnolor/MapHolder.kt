package talnolor

/** Gives the map store in use; callers ask for it on each use, as it may be replaced. */
fun interface MapHolder {
    fun store(): MapStore
}

/** Takes a new map as its current content. */
fun interface MapStore {
    fun update(map: Map<*, *>)
}
