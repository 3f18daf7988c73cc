/*
 * On each emission, passes the fragment's current options item to its activity's
 * onOptionsItemSelected handler.
 */
package talnolor

class MapOptionsObserver(val fragment: MapScreenFragment) : androidx.lifecycle.Observer<Unit> {

    override fun onChanged(newItem: Unit) {
        // requireActivity throws if the fragment is not attached to an activity.
        val activity = fragment.requireActivity()
        activity.onOptionsItemSelected(fragment.optionsItem.value)
    }
}
