package de.talnolor.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import de.talnolor.model.Connection
import talnolor.ConnectionListAdapter
import talnolor.ConnectionSummary
import talnolor.StopInfoFormatter

/** A connection's travel infos (duration, changes and what else its summary has) in one line. */
class ConnectionTravelInfoView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    var infoSummary: ConnectionSummary? = null
    var messageAdapter: ConnectionListAdapter? = null
    var iconFormatter: StopInfoFormatter? = null

    fun setConnection(connection: Connection?) {
        infoSummary = connection?.let { ConnectionSummary(context, it, true) }
    }

    fun setMessageIconAdapters(adapter: ConnectionListAdapter?, formatter: StopInfoFormatter) {
        messageAdapter = adapter
        iconFormatter = formatter
    }

    fun updateInfos() {
        text = infoSummary?.summaryText
    }

    fun setFixLinesCount(lines: Int) = setLines(lines)
}
