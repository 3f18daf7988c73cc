package talnolor

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Holds the result of a redirect out of the ticket web page until the page has been told of it.
 */
class RedirectViewModel : ViewModel() {
    /** The latest result; set back to null once it has been passed to the page. */
    val redirectResult: MutableLiveData<RedirectResult?> = MutableLiveData(null)

    /** How a redirect ended. */
    sealed class RedirectResult {
        /** The user left the redirect without a result. */
        object Cancelled : RedirectResult()

        /** The redirect came back, with the JSON data it returned, if any. */
        class WithData(val data: String?) : RedirectResult()
    }
}
