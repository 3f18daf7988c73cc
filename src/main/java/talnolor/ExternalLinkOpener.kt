package talnolor

import android.app.Activity
import android.content.Intent
import android.net.Uri
import de.talnolor.tariff.ExternalLink
import de.talnolor.tracking.Webbug

/** Opens a tariff link's content as an address, tracked as [trackingTag]. (Branch fares has the fuller one: take it on merge.) */
object ExternalLinkOpener {
    @JvmStatic
    fun open(activity: Activity, link: ExternalLink, navigation: MapContextHolder, trackingTag: String?) {
        trackingTag?.let { Webbug.trackEvent(it) }
        link.content?.let { activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
    }
}
