/*
 * Refreshes tariffs by fetching the connection page with both optional arguments null.
 */
package talnolor

import de.talnolor.model.Connection

suspend fun CachingHttpClient.updateTariffs(connection: Connection) = fetchConnectionPage(connection, null, null)
