/*
 * Cancels the host's coroutine scope, with no cause, each time it runs.
 */
package talnolor

import kotlinx.coroutines.cancel

class ClearAction(private val host: ScopeHost) : () -> Unit {
	override fun invoke(): Unit {
		host.scope.cancel(null)
	}
}
