package de.talnolor.data.request

/**
 * A started task whose answer can be called off.
 */
fun interface CancelableTask {
    fun cancel()
}
