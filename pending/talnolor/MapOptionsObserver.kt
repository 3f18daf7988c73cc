package talnolor

class MapOptionsObserver(val fragment: MapScreenFragment) : Observer2<Unit> {

    /**
     * Replays the currently held options item through the activity on every change.
     */
    override fun onChanged(newItem: Unit) {
        val activity = fragment.requireActivity()
        activity.onOptionsItemSelected(fragment.optionsItem.value)
    }
}
