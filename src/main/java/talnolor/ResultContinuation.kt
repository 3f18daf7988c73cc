package talnolor

/** Waits for a result (such as the ready map) and goes on with it once it is delivered. */
fun interface ResultContinuation {
    fun resume(result: ResultEvent)
}
