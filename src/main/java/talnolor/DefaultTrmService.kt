package talnolor

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import de.talnolor.trm.TrmBannerPosition
import de.talnolor.trm.TrmLocation
import de.talnolor.trm.TrmService

/**
 * The TRM service used when no banner SDK is registered: it keeps the parameters it is given and
 * shows no banner and no pop-up, leaving the container empty.
 */
class DefaultTrmService : TrmService {
    private val tempParams = HashMap<String, String>()

    override fun setTempParam(key: String, value: String) {
        tempParams[key] = value
    }

    override fun clearTempParams() {
        tempParams.clear()
    }

    override fun addBanner(activity: Activity, container: ViewGroup, position: TrmBannerPosition, locations: List<TrmLocation>) {
        container.removeAllViews()
    }

    override fun showPopup(activity: Activity, position: TrmBannerPosition, locations: List<TrmLocation>) {
    }

    override fun onNewFirebaseToken(context: Context, token: String) {
    }

    override fun onFirebaseMessageReceived(context: Context, data: Map<String, String>) {
    }
}
