/*
 * Saves the activity's result registry into a Bundle: registered request codes and keys, launched
 * keys and a copy of the pending results, each under its own fixed key.
 */
package talnolor

import android.os.Bundle
import java.util.ArrayList

class ActivityResultRegistrySaver(val activity: hw0) : qza.b {
    override fun a(): Bundle {
        val outState = Bundle()
        // request codes registered per key
        activity.l.b_3.also { activityResults ->
            outState.putIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS", ArrayList(activityResults.values))
            // Values and keys come from the same map, so the two lists line up by index.
            outState.putStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS", ArrayList(activityResults.keys))
        }
        outState.putStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS", ArrayList(activity.l.d))
        outState.putBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT", Bundle(activity.l.g))
        return outState
    }
}
