package talnolor

/** Applies the request screen's events to the request of [viewModel]. */
class ConnectionRequestEvents(private val viewModel: ConnectionRequestViewModel) {
    fun dispatch(event: DepartureModeEvent) {
        viewModel.requestParamsHolder.update { params -> params.isDeparture = event.isDeparture }
        viewModel.updateDateTime()
    }
}
