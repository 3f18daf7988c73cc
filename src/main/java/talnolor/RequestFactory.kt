package talnolor

import android.content.Context
import de.talnolor.model.Location2
import kotlinx.coroutines.runBlocking

/**
 * Gives the server requests of callers that wait for the answer on their own thread.
 */
object RequestFactory {
    @JvmStatic
    fun create(context: Context): RequestContext = RequestContext(context.applicationContext)
}

/**
 * Server requests that block the calling thread (never the UI thread) until the answer is there.
 */
class RequestContext(private val context: Context) {
    /** The locations the server matches to [query], best first. */
    fun locationMatchSearchBlocking(query: MatchQuery): List<Location2> = runBlocking {
        (HciServiceFactory.createRequestService(context).queryLocationMatch(query) as? List<*>)
            .orEmpty().filterIsInstance<Location2>()
    }
}
