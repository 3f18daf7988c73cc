package talnolor

/** Told when the lifecycle it watches pauses. */
fun interface PauseHandler {
    fun handlePause()
}
