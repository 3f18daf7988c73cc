package talnolor

import android.app.Activity
import android.content.Intent
import android.net.Uri
import de.talnolor.model.TariffType
import de.talnolor.tariff.ExternalLink
import de.talnolor.tariff.TariffListScreen
import de.talnolor.tracking.Webbug

/**
 * Opens a tariff link, tracked as [trackingTag]: an in-app context link of a connection with a
 * tariff shows that tariff's fares on [navigation]; any other link opens its content as an address.
 */
object ExternalLinkOpener {
    @JvmStatic
    fun open(activity: Activity, link: ExternalLink, navigation: MapContextHolder, trackingTag: String?) {
        trackingTag?.let { Webbug.trackEvent(it) }
        val connection = link.connection
        if (link.type == TariffType.APP_CONTEXT && connection?.tariff != null) {
            navigation.show(TariffListScreen.create(connection), 7)
        } else {
            link.content?.let { activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
        }
    }
}
