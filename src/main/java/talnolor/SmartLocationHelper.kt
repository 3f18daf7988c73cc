package talnolor

import android.content.Context
import de.talnolor.data.history.SmartLocation
import de.talnolor.utils.ViewUtils

/** Screens of the quick-access places. */
object SmartLocationHelper {
    /**
     * Opens the editing of [location] on the screen navigation of the activity behind [context];
     * nothing happens when no main activity is behind it.
     */
    @JvmStatic
    fun show(location: SmartLocation, context: Context) {
        val activity = ViewUtils.findActivity(context) as? TalnolorBaseActivity ?: return
        val editor = FavoriteLocationEditFragment()
        editor.arguments = FavoriteLocationViewModel.arguments(location)
        activity.screenNavigation.showViewTransition(editor, 7)
    }
}
