package talnolor

/** Closes a session: its trip-search state starts over. */
object SessionCloser {
    fun close(session: Session) {
        session.holder.add { SearchState() }
    }
}
