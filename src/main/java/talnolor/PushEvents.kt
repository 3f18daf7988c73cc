package talnolor

import androidx.lifecycle.MutableLiveData
import de.talnolor.utils.livedata.Event

/**
 * The app-wide events of the push alerts, which screens that show subscriptions observe.
 */
object PushEvents {
    /** The id of a subscription whose state was refreshed from the server after a push message, or that was deleted. */
    @JvmStatic
    val subscriptionUpdated = MutableLiveData<Event<String>?>()
}
