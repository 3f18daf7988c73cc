package de.talnolor.trm

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

/**
 * The third-party TRM banner and pop-up service: it fills banner containers and shows pop-ups for a
 * [TrmBannerPosition] near given locations, and takes the app's push token and push messages.
 */
interface TrmService {

    /** Sets a parameter that applies to the banners until [clearTempParams]. */
    fun setTempParam(key: String, value: String)

    /** Drops the parameters set by [setTempParam]. */
    fun clearTempParams()

    /** Fills [container] with the banner for [position], chosen for [locations]. */
    fun addBanner(activity: Activity, container: ViewGroup, position: TrmBannerPosition, locations: List<TrmLocation>)

    /** Shows the pop-up for [position], if the service has one, chosen for [locations]. */
    fun showPopup(activity: Activity, position: TrmBannerPosition, locations: List<TrmLocation>)

    /** Hands the service the app's new Firebase messaging token. */
    fun onNewFirebaseToken(context: Context, token: String)

    /** Hands the service a received push message's data. */
    fun onFirebaseMessageReceived(context: Context, data: Map<String, String>)
}
