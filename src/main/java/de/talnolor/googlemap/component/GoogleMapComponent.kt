package de.talnolor.googlemap.component

import talnolor.ResultContinuation
import talnolor.ResultEvent

/** The Google map of a map screen: hands the ready map to those that wait for it. */
object GoogleMapComponent {
    /** Gives the ready map [result] to the [continuation] that waits for it. */
    @JvmStatic
    fun deliverResult(continuation: ResultContinuation, result: ResultEvent) = continuation.resume(result)
}
