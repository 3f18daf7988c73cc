package talnolor

import android.view.View
import androidx.lifecycle.Observer
import de.talnolor.app.MainConfig
import de.talnolor.data.history.HistoryItem
import de.talnolor.data.history.SmartLocation
import de.talnolor.utils.ViewUtils

/**
 * Shows the quick-access places on the take-me-there settings screen: the list, the hint when
 * there are none, and, once the most places are kept (`TAKEMETHERE_MAX_ITEM_COUNT`), the notice in
 * place of the add button.
 */
class TakeMeThereSettingsObserver(private val fragment: TakeMeThereSettingsFragment) : Observer<List<HistoryItem<SmartLocation>>> {
    override fun onChanged(value: List<HistoryItem<SmartLocation>>) {
        fragment.adapter.submitList(value)
        ViewUtils.setVisible(fragment.emptyView, value.isEmpty())
        val full = value.size >= MainConfig.instance.getInt("TAKEMETHERE_MAX_ITEM_COUNT", 5)
        ViewUtils.setVisible(fragment.maxItemView, full)
        ViewUtils.setVisible(fragment.addButton, !full)
    }
}

/** Opens the editing of a quick-access place picked on the settings screen. */
class TakeMeThereLocationClickListener(@JvmField val fragment: TakeMeThereSettingsFragment) {
    fun onLocationClick(location: SmartLocation) {
        val editor = FavoriteLocationEditFragment()
        editor.arguments = FavoriteLocationViewModel.arguments(location)
        FragmentUtils.getNavigation(fragment).showViewTransition(editor, 7)
    }
}

/** The add button of the settings screen: opens the editing of a new quick-access place. */
class TakeMeThereAddClickListener(private val fragment: TakeMeThereSettingsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val editor = FavoriteLocationEditFragment()
        editor.arguments = FavoriteLocationViewModel.arguments(null)
        FragmentUtils.getNavigation(fragment).showViewTransition(editor, 7)
    }
}
