/*
 * Removes the push subscription for one line. unsubscribe queues the action on the manager's
 * runner behind any earlier work. The action refreshes the stored subscriptions, drops this line's
 * entries, then marks push inactive, or shows an error snackbar instead.
 */
package talnolor

import de.talnolor.common.R

class PushUnsubscribeJob(private val abos: AboManager, private val lineId: String) {
    suspend fun unsubscribe() {
        abos.runner.waitForPreviousThenRun(UnsubscribeAction(abos, lineId))
    }

    class UnsubscribeAction(private val abos: AboManager, private val lineId: String) :
        suspend () -> Unit {
        override suspend fun invoke() {
            try {
                // Reload the subscriptions before removing the one for this line
                val loadedAbos = abos.loadAbos()
                abos.abos = loadedAbos
                abos.removeAbos(lineId)
                abos.callback.setPushInactive(lineId)
            } catch (e: ServiceException) {
                abos.callback.showSnackbar(e.errorMessage)
            } catch (e: Exception) {
                abos.callback.showSnackbar(abos.context.getString(R.string.haf_error_unknown))
            }
        }
    }
}
