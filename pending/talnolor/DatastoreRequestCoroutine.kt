/*
 * Asks DatastoreClient for a URL built from the request parameter and opens it in an ACTION_VIEW
 * intent.
 */
package talnolor

import android.content.Intent
import android.net.Uri

internal class DatastoreRequestCoroutine(
    private val context: TalnolorWebActivity,
    private val requestParam: String,
) {
    suspend fun run() {
        val result = DatastoreClient.requestUrl(context, requestParam)
        // A failed result or null data opens nothing, and the data is cast to String.
        result.onSuccess { data ->
            data?.let {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(data as String)), null)
            }
        }
    }
}
