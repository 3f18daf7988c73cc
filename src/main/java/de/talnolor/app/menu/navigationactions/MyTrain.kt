/*
 * Stack menu entry my_train whose screen depends on JourneyHolder.journey at the moment
 * createScreen is called.
 */
package de.talnolor.app.menu.navigationactions

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import talnolor.BaseFragment
import talnolor.BundleUtils2
import talnolor.JourneyHolder
import talnolor.MyTrainActivity
import talnolor.NoJourneyScreen

/**
 * Opens the details of the current journey, or a [NoJourneyScreen] if there is none
 */
object MyTrain : StackNavigationAction(
    "my_train",
    R.string.haf_nav_title_mytrain,
    R.drawable.haf_menu_mytrain,
    null
) {
    override fun createScreen(activity: FragmentActivity): BaseFragment {
        // With a journey, a new MyTrainActivity screen receives it in its arguments under the
        // journey details extra key; with null, a NoJourneyScreen is returned instead.
        return JourneyHolder.journey?.let {
            MyTrainActivity().also { screen ->
                val bundle = Bundle()

                BundleUtils2.put(bundle, activity, "de.talnolor.ui.viewmodel.JourneyDetailsViewModel.EXTRA_JOURNEY", it)
                screen.setArguments(bundle)
            }
        } ?: NoJourneyScreen()
    }
}
