/*
 * Handles a subscription result on the connection overview screen. When the result carries text,
 * an alert shows that text. For a success the alert offers cancel, and unless the user picks it, a
 * push edit screen set up with the new subscription is then opened.
 */
package talnolor

import de.talnolor.utils.Text
import haf.PushEditScreen
import de.talnolor.utils.concurrency.DialogResult
import de.talnolor.utils.concurrency.alert

class IntervalAboSetupContinuation(
    private val state: ConnectionOverviewViewModel.SubscriptionResult,
    private val screen: ConnectionOverviewScreen
) {
    suspend fun invokeSuspend() {
        var result: DialogResult? = null
        val message = state.text
        if (message != null) {
            result = alert(screen.requireContext(),
                Text.FromResource(de.talnolor.android.R.string.haf_pushdialog_set_commuter_alert),
                message.get(screen.requireContext()),
                positiveText = Text.FromResource(de.talnolor.android.R.string.haf_ok),
                negativeText = if (state is ConnectionOverviewViewModel.SubscriptionResult.Success) {
                    Text.FromResource(de.talnolor.android.R.string.haf_cancel)
                } else {
                    null
                })
        }
        // Without text no alert appears and result stays null, so a success goes straight to the
        // edit screen.
        if (state is ConnectionOverviewViewModel.SubscriptionResult.Success && result != DialogResult.NEGATIVE) {
            val navigation = FragmentUtils.getNavigation(screen)
            val activity = screen.requireActivity()
            val editScreen = PushEditScreen()
            PushScreenSetup.configure(editScreen, activity, state.subscription, true, null, false)
            navigation.show(editScreen, 7)
        }
    }
}
