package talnolor

import androidx.fragment.app.FragmentActivity
import de.talnolor.data.Abo
import de.talnolor.data.JourneyPushAbo
import de.talnolor.data.PushEvent

/** An abo with the push messages received for it. */
class AboWrapper(val abo: Abo, val events: List<PushEvent>)

/** Opens what an abo is about. */
class PushAboHandler(val abo: Abo) {
    /** A journey abo opens its journey; the trip screens of connection and interval abos are not in the build yet. */
    fun openDetails(activity: FragmentActivity, navigation: MapContextHolder) {
        val journey = (abo as? JourneyPushAbo)?.journey ?: return
        JourneyScreenFactory.create(activity, journey, null)?.let { navigation.show(it, 7) }
    }
}
