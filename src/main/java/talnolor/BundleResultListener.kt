package talnolor

import android.os.Bundle

/** Receives the [result] bundle that a screen hands back under [requestKey]. */
fun interface BundleResultListener {
    fun onResult(result: Bundle, requestKey: String)
}
