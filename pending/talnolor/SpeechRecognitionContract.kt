package talnolor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.speech.RecognizerIntent
import de.talnolor.utils.AppUtils

/**
 * Contract for a speech-recognition launch that takes no input and returns the recognized text, or
 * null.
 */
class SpeechRecognitionContract : k4<Void?, String?>() {
    override fun a(context: Context, input: Void?): Intent =
        AppUtils.getSpeechIntent("web_search")

    override fun c(intent: Intent?, resultCode: Int): String? {
        // A cancelled or failed recognition, or no result intent, yields null instead of text.
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return null
        }

        val recognitionList = intent.getStringArrayListExtra(
            RecognizerIntent.EXTRA_RESULTS
        )
        // A missing EXTRA_RESULTS list also yields null.
        return recognitionList?.let { ks0.J(it) as String? }
    }
}
