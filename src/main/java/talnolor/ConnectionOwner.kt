package talnolor

import android.content.Context
import de.talnolor.model.Connection

/** Owns a connection that a [ConnectionTask] refreshes; gets the refreshed connection, or null if that failed. */
interface ConnectionOwner {
    val context: Context
    val connection: Connection

    fun onResult(connection: Connection?)
}
