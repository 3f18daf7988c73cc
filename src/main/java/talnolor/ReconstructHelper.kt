package talnolor

import android.content.Context
import de.talnolor.model.Connection
import kotlinx.coroutines.CoroutineScope

/** Rebuilds [connection] through the server's reconstruction, with the request it came from if given. */
class ReconstructHelper(
    private val context: Context,
    private val connection: Connection,
    private val requestParams: ConnectionRequestParams?,
) : suspend (CoroutineScope) -> kotlin.Result<Connection> {
    override suspend fun invoke(scope: CoroutineScope): kotlin.Result<Connection> =
        HciConnectionDataSource(context).fetchConnectionPage(connection, requestParams, null)
}
