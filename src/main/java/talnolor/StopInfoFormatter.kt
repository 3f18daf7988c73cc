package talnolor

import android.content.Context
import de.talnolor.model.Connection

/** The message icons of a connection, as its message container configures them. */
class StopInfoFormatter(val context: Context, val config: MessageHolderConfig?, val connection: Connection?)
