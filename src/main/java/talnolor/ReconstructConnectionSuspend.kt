package talnolor

import android.content.Context
import de.talnolor.model.Connection
import kotlin.Result

/**
 * Reconstructs the given [Connection].
 */
suspend fun ReconstructConnectionSuspend(
    context: Context, connection: Connection
): Result<Connection?> = HciConnectionDataSource(context).fetchConnectionPage(connection, null, null)
