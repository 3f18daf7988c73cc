/*
 * Wraps a cursor state as a suspend function that runs CursorBlinkBlock for it inside
 * coroutineScope.
 */
package talnolor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class CursorBlinkCoroutine(val state: CursorState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        coroutineScope(CursorBlinkBlock(state))
    }
}
