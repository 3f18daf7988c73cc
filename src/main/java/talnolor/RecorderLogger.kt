package talnolor

import android.content.Context
import android.util.Log

/**
 * The debug log of an [HciRecorder], and the context whose private files hold its recordings.
 */
class RecorderLogger(val context: Context) {
    fun log(message: String) {
        Log.d(TAG, message)
    }

    fun error(message: String) {
        Log.e(TAG, message)
    }

    private companion object {
        const val TAG = "HciRecorder"
    }
}
