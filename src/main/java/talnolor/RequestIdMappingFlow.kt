/*
 * Tags each load state of connection results with the repository's request ID as a RequestResult.
 * Collecting this flow collects the source through RequestIdMappingCollector, which wraps each
 * value and forwards it to the downstream collector.
 */
package talnolor

import de.talnolor.model.ConnectionResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow of [ConnectionGroupRepository.RequestResult] instances that maps all
 * [ConnectionSearchResult] instances that the upstream flow emits into request results
 * carrying the request ID.
 */
class RequestIdMappingFlow(
    private val source: Flow<LoadState<ConnectionResult>>,
    private val requestIdProvider: RequestRepository<ConnectionResult>
) : Flow<ConnectionGroupRepository.RequestResult> {
    override suspend fun collect(collector: FlowCollector<ConnectionGroupRepository.RequestResult>) {
        source.collect(RequestIdMappingCollector(collector, requestIdProvider))
    }

    class RequestIdMappingCollector(
        private val collector: FlowCollector<ConnectionGroupRepository.RequestResult>,
        private val requestIdProvider: RequestRepository<ConnectionResult>
    ) : FlowCollector<LoadState<ConnectionResult>> {
        override suspend fun emit(value: LoadState<ConnectionResult>) {
            // The ID is read anew for every value rather than once per collection. A null ID fails
            // the collection with IllegalArgumentException before that value is emitted.
            val requestId = requestIdProvider.requestId ?: throw IllegalArgumentException(
                "request ID must be set for single repo"
            )
            collector.emit(ConnectionGroupRepository.RequestResult(requestId, value))
        }
    }
}
