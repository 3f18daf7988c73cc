package talnolor

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import de.talnolor.data.Abo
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
}
