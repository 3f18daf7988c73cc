/*
 * Tracks an event whose name depends on enabled, tagged with type "newsalarm". It then passes the
 * channel and context to RssSubscriptionManager.subscribe.
 */
package talnolor

import android.content.Context
import de.talnolor.data.rss.RssChannel
import de.talnolor.data.rss.RssSubscriptionManager
import de.talnolor.tracking.Webbug

suspend fun subscribeToRss(enabled: Boolean, channel: RssChannel, context: Context) {
    Webbug.trackEvent(
        if (enabled) "subscription-added" else "subscription-deleted",
        Webbug.Property2("type", "newsalarm")
    )
    return RssSubscriptionManager.subscribe(channel, context, true)
}
