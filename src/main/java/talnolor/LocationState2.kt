package talnolor

import de.talnolor.model.Location2

/**
 * The check of a request's input before it is sent.
 */
object LocationState2 {
    /** Told whether a request's input is complete ([onRequestSuccess]) or what is wrong with it. */
    interface Callback {
        fun onRequestError(cz: RequestParams, error: RequestError, location: Location2?)

        fun onRequestSuccess(cz: RequestParams)
    }
}
