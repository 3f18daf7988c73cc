package de.talnolor.data.history.viewmodels

import androidx.annotation.StringRes
import de.talnolor.data.history.HistoryItem

/**
 * A row of a history list: an entry, the hint shown when the list is empty, or the quick-access
 * ("take me there") bar.
 */
abstract class HistoryViewModel

/** The row of one history entry. */
class HistoryItemHistoryViewModel(val item: HistoryItem<*>) : HistoryViewModel()

/** The hint [textRes] that stands in for an empty list, shown in the list style [style]. */
class EmptyListTextHistoryViewModel(@StringRes val textRes: Int, val style: Int) : HistoryViewModel()

/** The quick-access ("take me there") bar that scrolls with the list. */
class TakeMeThereBarHistoryViewModel : HistoryViewModel()
