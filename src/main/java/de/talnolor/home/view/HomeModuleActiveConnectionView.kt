/*
 * Shows one connection on the home screen: the active connection from the repository, or else the
 * first fitting entry of the connection history. When the device is online, refresh() starts a
 * background request that rebuilds that connection. ActiveConnectionListener stores the updated
 * result and posts it back to the view. Every outcome is posted to the UI thread as a
 * ConnectionUpdate: no connection, offline, success, error or cancel. onSizeChanged sets the
 * height of the sized frame once, from the first non-zero width.
 */
package de.talnolor.home.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import de.talnolor.data.history.ConnectionHistoryItem
import de.talnolor.data.history.ConnectionHistoryRepository
import de.talnolor.data.history.History
import de.talnolor.data.history.getConnectionHistory
import de.talnolor.model.Connection
import de.talnolor.model.ConnectionGroup
import de.talnolor.ui.view.ConnectionOverviewHeaderView
import de.talnolor.ui.view.ConnectionView
import de.talnolor.utils.AppUtils
import de.talnolor.utils.DateTimeUtils
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.TimeZone
import kotlinx.datetime.plus
import kotlinx.datetime.toLocalDateTime
import talnolor.ReconstructConnectionBlock
import talnolor.ConnectionSearchRequest
import talnolor.ConnectionRequestListener
import talnolor.ConnectionUpdate
import talnolor.BackgroundScope
import talnolor.CoroutineLauncher
import talnolor.CachingHttpClientFactory
import talnolor.DateTimeMapper
import talnolor.TalnolorRequestParams
import talnolor.RefreshableView
import talnolor.StopMatcher
import talnolor.TileError
import talnolor.ViewSizes
import talnolor.getActiveConnectionRepository
import talnolor.*

/**
 * HomeModuleActiveConnectionView shows the active connection or, if there is none,
 * the first non-expired connection of the history that lies at most four hours ahead.
 */
open class HomeModuleActiveConnectionView : HomeModuleView, RefreshableView {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    @JvmField
    var headerView: ConnectionOverviewHeaderView? = null
    @JvmField
    var connectionView: ConnectionView? = null
    @JvmField
    var textView: TextView? = null
    @JvmField
    var contentLayout: LinearLayout? = null
    @JvmField
    var sizedLayout: FrameLayout? = null
    @JvmField
    var progressBar: ProgressBar? = null

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Loads the active connection, or else the first non-expired history connection
     * at most four hours ahead, and refreshes it when the device is online.
     */
    final override fun refresh() {
        // The active connection always wins; the history is only searched when the repository
        // holds no item.
        val connectionRepository = History.getActiveConnectionRepository()
        val connectionData = connectionRepository.item
        val connection = if (connectionData != null) {
            connectionData.data
        } else {
            val items = History.getConnectionHistory().items
            var bestChronoConnection: Connection? = null
            // Entries are scanned in list order, so the first entry that qualifies wins, not the
            // earliest one. Expired entries are skipped.
            for (i in items.indices) {
                val connectionHistoryItem = (items[i] as ConnectionHistoryItem)
                if (connectionHistoryItem.isExpired) continue
                val history = connectionHistoryItem.data

                val talnolorDate = DateTimeMapper.toDateTime(history.departureDate, history.arrival.arrivalTime)

                // The limit is recomputed on every pass as now plus four hours. Example: at 10:00
                // the limit is 14:00, so a connection at 13:30 qualifies and one at 15:00 does
                // not. An unexpired connection that lies in the past also passes.
                val now = DateTimeUtils.now().plus(4, DateTimeUnit.HOUR).toLocalDateTime(TimeZone.currentSystemDefault())

                // take the first connection whose time is at most four hours from now
                if (now >= talnolorDate) {
                    bestChronoConnection = connectionHistoryItem.data
                    break
                }
            }
            bestChronoConnection
        }
        // With no connection, or with the device offline, no request is started. The view is
        // updated at once with the connection it has, which may be null.
        if (connection == null || !AppUtils.isDeviceOnline(context)) {
            AppUtils.runOnUiThread(ConnectionUpdate(this, connection))
            return
        }
        val req = ConnectionSearchRequest(CachingHttpClientFactory.create(context), null)
        // The listener keeps the original connection so that an error or a cancel can post it back
        // unchanged.
        req.addListener(ActiveConnectionListener(connection))
        CoroutineLauncher.launch(BackgroundScope, null, null, ReconstructConnectionBlock(req, connection, null, null), 3)

        // Header text uses departure and arrival names, with a time matched from the departure date and end stop.
        if (headerView != null) {

            val endPoint = connection.arrival.location
            val arrivalDateTime = StopMatcher.match(
                connection.departureDate,
                endPoint
            )
            headerView?.setData(
                TalnolorRequestParams(
                    connection.departure.location,
                    connection.arrival.location,
                    arrivalDateTime
                )
            )
            headerView?.visibility = VISIBLE
        }
        // The progress bar is shown and the text and connection views are hidden while the request
        // runs.
        contentLayout?.visibility = VISIBLE
        progressBar?.visibility = VISIBLE
        textView?.visibility = GONE
        connectionView?.visibility = GONE
    }

    // Receives the outcome of the rebuild request that refresh() starts. On success it stores the
    // new connection, and in every case it posts a ConnectionUpdate to the UI thread.
    inner class ActiveConnectionListener(val connection: Connection) :
        ConnectionRequestListener() {
        override fun onConnection(con: Connection, group: ConnectionGroup?) {
            val connectionRepository = History.getActiveConnectionRepository()

            // If the repository returns a history item for con, the active entry is replaced. The
            // new entry keeps the old item's request and stores the new connection with the
            // current time. Otherwise, a stored copy is deleted before it is added again, so the
            // history holds the refreshed version.
            if (connectionRepository.getItem(con) is ConnectionHistoryItem) {
                val item: ConnectionHistoryItem =
                    connectionRepository.item as ConnectionHistoryItem
                connectionRepository.put(
                    ConnectionHistoryRepository.ConnectionData(
                        item.request, con, DateTimeUtils.now()
                    )
                )
            } else if (History.isStored(con)) {
                History.delete(con, true)

                History.add(con, null)
            }
            AppUtils.runOnUiThread(ConnectionUpdate(this@HomeModuleActiveConnectionView, con))
        }

        /**
         * On error or cancel the view falls back to the connection the request was started with.
         */
        override fun onError(error: TileError) {
            AppUtils.runOnUiThread(ConnectionUpdate(this@HomeModuleActiveConnectionView, connection))
        }

        override fun onCancel() {
            AppUtils.runOnUiThread(ConnectionUpdate(this@HomeModuleActiveConnectionView, connection))
        }
    }

    public final override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // The height is set only on the first layout with a real width, when oldw is 0. Example: 0
        // to 1080 sets heightFor(1080), but a later change from 1080 to 720 leaves the height as
        // it is.
        if (sizedLayout != null && w != 0 && oldw == 0) {
            val layoutParams = sizedLayout!!.layoutParams
            layoutParams.height = ViewSizes.heightFor(w, context)
            sizedLayout!!.layoutParams = layoutParams
        }
    }
}
