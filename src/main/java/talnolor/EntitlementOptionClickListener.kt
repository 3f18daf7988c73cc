package talnolor

import android.view.MenuItem
import android.widget.PopupMenu
import de.talnolor.data.ticketing.EntitlementMeta
import de.talnolor.tariff.WebviewTariffEntryView

/**
 * Handles a click in the options menu of an entitlement: the option whose label the chosen item
 * shows is reported by its id to the entry view's option listener.
 */
class EntitlementOptionClickListener(
    private val entitlement: EntitlementMeta,
    private val entryView: WebviewTariffEntryView,
) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val title = item.title?.toString() ?: return false
        val option = entitlement.entitlementOptions.firstOrNull { it.label == title } ?: return false
        entryView.onOptionSelected?.invoke(option.id)
        return true
    }
}
