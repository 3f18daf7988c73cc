package talnolor

class LiveJourneysStateHandler(val fragment: MapScreenFragment) : Function1<ViewState?, Unit> {
    override fun invoke(mapServiceViewState: ViewState?) {
        with(fragment) {
            // A null state counts as inactive, so polling and animation stop.
            if (mapServiceViewState?.active == true) {
                // fragment is activated, start polling live journeys
                filterModel.value.startPolling(viewLifecycleOwner)
                // start the task that animates the trains
                animateLiveJourneysTask.start(viewLifecycleOwner)
            } else {
                // fragment is deactivated, stop polling live journeys
                filterModel.value.stopPolling()

                // stop the animation task
                animateLiveJourneysTask.stop()
                val selectedTrainValue = mapVM.selectedTrain.value
                // A selected train is cleared on deactivation so no selection remains while
                // updates are stopped.
                if (selectedTrainValue != null) mapVM.unselectTrain()
            }

            // show or hide the live journeys layer depending on the map service visibility
            liveJourneysLayer?.let {
                // Visibility is handled apart from activity: a layer can be shown while polling is
                // stopped.
                if (mapServiceViewState?.visible == true) {
                    it.isSelected = true
                    mapView.addLayer(it)
                } else {
                    it.isSelected = false
                    mapView.removeLayer(it)
                }
            }
        }
    }
}
