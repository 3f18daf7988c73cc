/*
 * Starts the speech intent from AppUtils with no input and turns the returned intent into the
 * first recognized string.
 */
package talnolor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.speech.RecognizerIntent
import androidx.activity.result.contract.ActivityResultContract
import de.talnolor.utils.AppUtils

class SpeechRecognitionContract : ActivityResultContract<Void?, String?>() {
    override fun createIntent(context: Context, input: Void?): Intent =
        AppUtils.getSpeechIntent("web_search")

    /**
     * Returns null for a non-OK result, a missing intent, or an absent or empty EXTRA_RESULTS
     * list; otherwise it returns the first entry of that list.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): String? {
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return null
        }

        val recognitionList = intent.getStringArrayListExtra(
            RecognizerIntent.EXTRA_RESULTS
        )
        return recognitionList?.let { it.firstOrNull() as String? }
    }
}
