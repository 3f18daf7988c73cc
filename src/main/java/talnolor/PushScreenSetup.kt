package talnolor

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import de.talnolor.data.Abo
import de.talnolor.data.push.PushQueries
import haf.PushEditScreen
import haf.PushEditViewModel

/** Hands an alert to its edit screen, through the activity's [PushEditViewModel]. */
object PushScreenSetup {
    fun configure(screen: PushEditScreen, activity: FragmentActivity, abo: Abo, isSetup: Boolean, subscriptionTrigger: String?, fromBoardingSelection: Boolean) {
        ViewModelProvider(activity)[PushEditViewModel::class.java].editAbo(abo, isSetup)
        screen.arguments = bundleOf(
            "PushEditScreen.SubscriptionTrigger" to subscriptionTrigger,
            "PushEditScreen.FromBoardingSelection" to fromBoardingSelection,
        )
    }

    /** Opens the edit screen of the stored alert [id] (its settings and messages) over [fragment]; nothing if it is not stored. */
    suspend fun showStored(fragment: Fragment, id: String) {
        val abo = PushQueries.query { getSubscription(id) } ?: return
        val screen = PushEditScreen()
        configure(screen, fragment.requireActivity(), abo, false, null, false)
        FragmentUtils.getNavigation(fragment).show(screen, 7)
    }
}
