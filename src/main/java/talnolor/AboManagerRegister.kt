package talnolor

import kotlinx.coroutines.CoroutineScope

/**
 * Subscribes the line [nodeId] (with the page's [dayFilter]) on the [manager] once the user has
 * agreed to alerts; launched in the manager's scope.
 */
class AboManagerRegister(
    private val manager: AboManager,
    private val nodeId: String,
    private val dayFilter: String?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        manager.subscribe(nodeId = nodeId, dayFilter = dayFilter)
    }
}
