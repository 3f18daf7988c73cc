package talnolor

import de.talnolor.model.ConnectionResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The states of [repository]'s search, each with the repository's request id. */
class RequestIdMappingFlow(
    private val states: Flow<LoadState<ConnectionResult>>,
    private val repository: RequestRepository<ConnectionResult>,
) : Flow<ConnectionGroupRepository.RequestResult> {
    override suspend fun collect(collector: FlowCollector<ConnectionGroupRepository.RequestResult>) {
        states.collect { collector.emit(ConnectionGroupRepository.RequestResult(repository.requestId, it)) }
    }
}
