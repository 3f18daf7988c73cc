/*
 * Passes the event name straight on to Webbug's event tracking.
 */
package talnolor

import android.content.Context
import de.talnolor.tracking.Webbug

/** Reports a usage event. */
object Tracking {
    @JvmStatic
    fun track(context: Context, event: String) = Webbug.trackEvent(event)
}
