package talnolor

import kotlinx.coroutines.launch

/**
 * The line subscription that waited for the user's agreement to alerts: once the user agrees, the
 * line [nodeId] (with its [dayFilter]) is subscribed on the [screen]'s [AboManager].
 */
class PushConsentCallback(
    private val screen: LineWebViewScreen,
    private val nodeId: String,
    private val dayFilter: String?,
) : UserAgreementDialog.Callback {
    override fun onAgreementResult(accepted: Boolean) {
        if (!accepted) {
            return
        }
        screen.aboManager.scope.launch {
            screen.aboManager.subscribe(nodeId = nodeId, dayFilter = dayFilter)
        }
    }
}
