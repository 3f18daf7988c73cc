package talnolor

/** Forwards each received map to the holder's store. */
class MapForwarder(val holder: MapHolder) : ValueListener<Map<*, *>> {
    /**
     * Each map goes to whatever store() returns at the moment of the call.
     */
    override fun onValue(value: Map<*, *>) {
        holder.store().update(value)
    }
}
