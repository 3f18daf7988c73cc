/*
 * Gets or creates the location view model for one quick-access slot, held in the host activity's
 * view-model store. It reads the slot index from the holder's args and picks the saved history
 * location at that index as the initial location. Because the instance is keyed by the index,
 * calls for the same slot share one view model, while other slots get their own.
 */
package talnolor

import androidx.lifecycle.ViewModelProvider
import de.talnolor.data.history.History
import de.talnolor.data.history.HistoryItem
import de.talnolor.data.history.SmartLocation
import de.talnolor.data.history.SmartLocationCandidate
import de.talnolor.data.history.SmartLocationResourceProvider

internal class HistoryViewModelProvider(
    private val fragment: HostFragment,
    private val holder: ClickHost
) : ClickAction {
    override fun invoke(): LocationViewModel {
        val owner = fragment.requireActivity()
        val args = holder.args
        val context = holder.fragment.requireContext()
        val items: List<HistoryItem<SmartLocation>> = History.getQuickAccessLocationHistory().getItems()
        val index = args.index
        // Falls back to the template item at the same index, then to an empty location
        val data = items.getOrNull(index)?.data
            ?: SmartLocationResourceProvider(
                context
            ).getTemplateItems().getOrNull(index)
            ?: SmartLocationCandidate.empty
        // This initial location only matters the first time. If a view model already exists under
        // this slot's key, the store returns it and does not use the factory.
        val factory =
            LocationViewModels.Factory(initialLocation = data, isQuickAccessLocation = true)
        val store = owner.getViewModelStore()
        val extras = owner.getDefaultViewModelCreationExtras()
        val factoryInstance = ViewModelProvider.create(store, factory, extras)
        // The key is the index as text, for example 2 becomes "2". Since the store belongs to the
        // activity, the instance outlives recreation of the fragment.
        return (factoryInstance.get( args.index.toString(), LocationViewModel::class.java)
                as LocationViewModel)
    }
}
