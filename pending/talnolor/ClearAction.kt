package talnolor

class ClearAction(private val host: ScopeHost) : () -> Unit {
	override fun invoke(): Unit {
		// Cancels every coroutine in the host scope, with no cause.
		CoroutineScopes.cancel(host.scope, null)
	}
}
