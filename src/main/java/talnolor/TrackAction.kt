package talnolor

import android.app.Activity
import de.talnolor.tracking.Webbug
import java.util.function.Consumer

/** Tracks an event given by category and action on each tracker. */
class NamedEventTrackAction(
    val category: String,
    val action: String,
    val properties: Array<out Webbug.Property2?>?,
) : Consumer<Tracker> {
    override fun accept(tracker: Tracker) {
        @Suppress("UNCHECKED_CAST")
        tracker.trackEvent(category, action, Webbug.toMap(*properties.orEmpty()) as Map<String, String?>)
    }
}

/** Passes an event in the services' own names to each tracker. */
class ExternalEventTrackAction(
    val category: String,
    val action: String,
    val parameters: Map<String, String>?,
) : Consumer<Tracker> {
    override fun accept(tracker: Tracker) {
        tracker.trackExternalEvent(category, action, parameters)
    }
}

/** Passes a screen in the services' own names to each tracker. */
class ExternalScreenTrackAction(
    val activity: Activity?,
    val name: String,
    val path: String?,
    val parameters: Map<String, String>?,
) : Consumer<Tracker> {
    override fun accept(tracker: Tracker) {
        tracker.trackExternalScreen(activity, name, path, parameters)
    }
}
