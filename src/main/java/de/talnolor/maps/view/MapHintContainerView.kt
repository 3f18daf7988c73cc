package de.talnolor.maps.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import de.talnolor.android.R
import talnolor.ConnectionStateUpdater

/** Shows hints over the map, one view per message, stacked (see `showHint`). */
class MapHintContainerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    /** The messages shown now. */
    val messages: MutableList<CharSequence> = ArrayList()

    init {
        orientation = VERTICAL
    }

    fun createHintView(context: Context, message: CharSequence): View? = TextView(context).apply { text = message }

    /** The hint shown while the device is offline, or null while it is online. */
    private var offlineHint: View? = null

    /**
     * Listener of [de.talnolor.utils.InternetStateMonitor]: shows the offline hint while no
     * connection is available. The monitor may call from any thread.
     */
    fun onConnectionStateChange(connectionAvailable: Boolean) {
        // Make all calls on the main thread
        post(ConnectionStateUpdater(this, connectionAvailable))
    }

    /** Adds the offline hint when [connectionAvailable] is false and removes it when true. */
    fun updateOfflineHint(connectionAvailable: Boolean) {
        val hint = offlineHint
        if (connectionAvailable) {
            if (hint != null) {
                removeView(hint)
                offlineHint = null
            }
        } else if (hint == null) {
            val message = context.getText(R.string.haf_error_device_offline)
            createHintView(context, message)?.let {
                addView(it)
                offlineHint = it
            }
        }
    }
}
