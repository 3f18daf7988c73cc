/*
 * Removes the preferred station at an index from the candidate state in the view model's live
 * data, then publishes a copied state.
 */
package talnolor

class PreferredStationRemover(val stationsViewModel: StationsViewModel) : Function1<Int, Unit> {

    override fun invoke(index: Int) {
        val liveData = stationsViewModel.getCandidateModel().candidate

        val preferencesState = liveData.value

        val currentPreferences = preferencesState?.preferredStations

        // Nothing happens when there's no state, no list, or the index is past the end.
        if (currentPreferences != null && index < currentPreferences.size) {

            val newPreferences = currentPreferences.toMutableList()

            newPreferences.removeAt(index)

            liveData.value = liveData.value?.copy(preferredStations = newPreferences)

        }
    }
}
