/*
 * Drives SpeechRecognitionContract the way the activity result API would. createIntent builds the
 * request to the recogniser, and parseResult is fed hand-made result codes and reply Intents,
 * covering each way a reply can lack usable text.
 */
package talnolor

import android.app.Activity
import android.content.Intent
import android.speech.RecognizerIntent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Voice input of the location search: the recogniser is asked for a web-search style result, and
 * its answer becomes the first recognised text, or nothing when cancelled or empty.
 */
@RunWith(RobolectricTestRunner::class)
class SpeechRecognitionContractTest {
    private val contract = SpeechRecognitionContract()

    @Test
    fun asksTheRecogniserForWebSearchText() {
        // The input is null here, yet the request still names the speech action and the web-search
        // language model.
        val intent = contract.createIntent(RuntimeEnvironment.getApplication(), null)
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, intent.action)
        assertEquals("web_search", intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL))
    }

    @Test
    fun theFirstRecognisedTextIsTheResult() {
        // With several candidates in EXTRA_RESULTS, only the first, Marktplatz, is returned.
        val answer = Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("Marktplatz", "Markt Platz"))
        assertEquals("Marktplatz", contract.parseResult(Activity.RESULT_OK, answer))
    }

    @Test
    fun cancelledMissingOrEmptyResultsGiveNoText() {
        val answer = Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("Marktplatz"))
        // A cancelled reply yields null even though its Intent carries a recognised text.
        assertNull(contract.parseResult(Activity.RESULT_CANCELED, answer))
        assertNull(contract.parseResult(Activity.RESULT_OK, null))
        // A reply without the EXTRA_RESULTS list and one with an empty list both give null rather
        // than failing.
        assertNull(contract.parseResult(Activity.RESULT_OK, Intent()))
        assertNull(contract.parseResult(Activity.RESULT_OK, Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf())))
    }
}
