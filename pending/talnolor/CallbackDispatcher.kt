/*
 * Runs one of three callbacks, chosen by kind. Kind 0 runs the startup actions with the host
 * fragment's context when given true, and otherwise queues StartupStep(0). Kind 1 returns the text
 * for inserting or editing the smart location's image, depending on whether it has an icon. Any
 * other kind shows a nearby-journey flyout.
 */
package talnolor

import android.content.Context
import de.talnolor.data.history.SmartLocationCandidateImpl
import de.talnolor.map.viewmodel.MapViewModel

class CallbackDispatcher<T, R>(private val kind: Int, private val owner: T) : (Any?)->R {
    override fun invoke(p1: Any?): R {
        return when (kind) {
            0 -> {
                val ps = p1 as Boolean
                if (ps) {
                    // The owner must match the type cast for its kind, or a ClassCastException is
                    // thrown.
                    val context = (owner as HostFragment).requireContext()
                    StartupActions.execute(context)
                } else {
                    StartupActions.pending.add(StartupStep(0))
                }
                Unit
            }

            1 -> {
                val smartLocation = p1 as SmartLocationCandidateImpl
                with (owner as Context) {
                    getString(
                        if (smartLocation.getIcon(owner) == null) de.talnolor.common.R.string.haf_takemethere_insert_image
                        else de.talnolor.common.R.string.haf_takemethere_edit_image
                    )
                }
            }

            else -> {
                // A null result or null params shows no flyout and still returns Unit.
                val journeyResult = p1 as JourneyResult?
                journeyResult?.params?.let { (owner as MapViewModel).showFlyout(FlyoutContent.NearbyJourney(it)) }
                Unit
            }
        } as R
    }

}
