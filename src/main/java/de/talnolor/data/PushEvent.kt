package de.talnolor.data

import talnolor.TimeStamp

data class PushEvent(val aboId: String, val received: TimeStamp, val message: String) {
    /**
     * Mutable state outside the constructor, so equals and hashCode ignore id and timestamp.
     */
    var id = 0
    var timestamp: TimeStamp? = null

    /**
     * Returns whether this event is newer than the stored timestamp.
     *
     * @return true if no timestamp is set or it lies before [received]
     */
    val isNew: Boolean
        get() = if (timestamp != null) {
            // Fires only when the stored timestamp is strictly earlier; an equal timestamp counts
            // as already seen.
            timestamp!!.compareTo(received) < 0
        } else true
}
