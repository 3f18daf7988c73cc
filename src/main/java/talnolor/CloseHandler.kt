package talnolor

/** Something that can be closed. */
interface CloseHandler {
    fun close()
}
