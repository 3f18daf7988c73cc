/*
 * Runs a station table search. When history updates are enabled and the request came from a
 * history entry, it may move the request location to revitalized history params. It then returns
 * the table with a request rebuilt from those params. Exceptions are caught, but only a
 * TalnolorException comes back as a failed Result.
 */
package talnolor

import de.talnolor.data.history.HistoryUpdate
import de.talnolor.model.StationTable2 as StationTableResponse
import de.talnolor.model.StationTableSearchResult

class StationTableSearchCoroutine(
    private val repository: HciStationTableRepository,
    private val params: StationRequestParams.Builder,
    private val requestParams: StationRequestParams,
) {
    suspend operator fun invoke(): kotlin.Result<StationTableResponse> {
        val result = runCatching {
            // For any other result type, the cast throws ClassCastException, which is rethrown
            // below.
            val response = repository.dataSource.search(StationRequestMapping.toRequest(params.build())) as StationTableSearchResult
            if (HciStationTableRepository.applyHistoryUpdates && requestParams.historyEntry != null) {
                val stationTableRequestParams = HistoryUpdate.applyRevitalizedStationTableRequestParams(
                    response.resId,
                    requestParams,
                )
                if (stationTableRequestParams != null) {
                    // This changes the caller's builder, so it keeps the new location after this
                    // call returns.
                    params.setLocation(stationTableRequestParams.getLocation(0))
                }
                // The request is rebuilt from params even when no revitalized params were found.
                return@runCatching response.stationTable.copy(request = StationRequestMapping.toRequest(params.build()))
            }
            response.stationTable
        }
        val exception = result.exceptionOrNull()
        // TalnolorException is logged and still returned as a failed Result; any other exception is
        // rethrown.
        if (exception != null) if (exception is TalnolorException)
            exception.printStackTrace()
        else
            throw exception
        return result
    }
}
