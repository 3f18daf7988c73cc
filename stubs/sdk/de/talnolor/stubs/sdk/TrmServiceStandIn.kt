// Stand-in for the third-party TRM banner and pop-up SDK (an advertising/info banner service).
// It asks no server: a banner is a plain text naming its position, put into the container the app
// hands over; it keeps what the app hands it (the messaging token, the push messages, the banner
// parameters) and the banners and pop-ups the app asks for, so a run or test can see them.
package de.talnolor.stubs.sdk

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import de.talnolor.trm.TrmBannerPosition
import de.talnolor.trm.TrmLocation
import de.talnolor.trm.TrmService
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's [TrmService]; every instance works on the one state of the process (the companion).
 */
class TrmServiceStandIn : TrmService {
    override fun setTempParam(key: String, value: String) {
        tempParams[key] = value
    }

    override fun clearTempParams() {
        tempParams.clear()
    }

    override fun addBanner(activity: Activity, container: ViewGroup, position: TrmBannerPosition, locations: List<TrmLocation>) {
        banners.add(position)
        container.removeAllViews()
        container.addView(android.widget.TextView(activity).apply { text = "Banner ${position.name}" })
    }

    override fun showPopup(activity: Activity, position: TrmBannerPosition, locations: List<TrmLocation>) {
        popups.add(position)
    }

    override fun onNewFirebaseToken(context: Context, token: String) {
        Companion.token = token
    }

    override fun onFirebaseMessageReceived(context: Context, data: Map<String, String>) {
        messages.add(data)
    }

    companion object {
        /** The last messaging token the app handed over. */
        @JvmStatic
        @Volatile
        var token: String? = null

        /** The push messages' data, in the order received. */
        @JvmStatic
        val messages = CopyOnWriteArrayList<Map<String, String>>()

        /** The banner parameters set and not yet cleared. */
        @JvmStatic
        val tempParams = java.util.concurrent.ConcurrentHashMap<String, String>()

        /** The banner positions filled and the pop-ups asked for. */
        @JvmStatic
        val banners = CopyOnWriteArrayList<TrmBannerPosition>()

        @JvmStatic
        val popups = CopyOnWriteArrayList<TrmBannerPosition>()
    }
}
