/*
 * When invoked, builds a LocationShortcutCreator from the observer's context and creates a
 * shortcut for the stored location.
 */
package talnolor

import de.talnolor.data.history.SmartLocation
import kotlinx.coroutines.CoroutineScope

class QuickAccessShortcutCoroutine(
    val state: QuickAccessShortcutObserver,
    val location: SmartLocation
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        LocationShortcutCreator(state.context).create(location)
    }
}
