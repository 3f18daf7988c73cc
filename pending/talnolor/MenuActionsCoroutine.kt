/*
 * Coroutine body that suspends in awaitMenuAction for the screen, stores the result in
 * screen.menuAction, then calls refreshMenu.
 */
package talnolor

import kotlinx.coroutines.CoroutineScope

class MenuActionsCoroutine(private val screen: ConnectionOverviewScreen) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        screen.menuAction = awaitMenuAction(screen, MenuActionSource(screen), MenuActionCallback(0, screen))
        screen.refreshMenu()
    }
}
