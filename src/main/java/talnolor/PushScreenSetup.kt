package talnolor

import androidx.core.os.bundleOf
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

    /** Opens the edit screen of the stored alert [id] (its settings and messages) in [activity]; false, and nothing, if it is not stored. */
    suspend fun showStored(activity: FragmentActivity, id: String): Boolean {
        val abo = PushQueries.query { getSubscription(id) } ?: return false
        val screen = PushEditScreen()
        configure(screen, activity, abo, false, null, false)
        (activity as TalnolorBaseActivity).screenNavigation.show(screen, 7)
        return true
    }
}
