package talnolor

/**
 * Puts the graph, sub-graph and view a location search asks for on its request batch; an unset
 * one keeps the batch's own.
 */
object LocationSearchHelper {
    fun configure(request: RequestBatch, mode: String?, stopText: String?, viewText: String?) {
        mode?.let { request.graphId = it }
        stopText?.let { request.subGraphId = it }
        viewText?.let { request.viewId = it }
    }
}
