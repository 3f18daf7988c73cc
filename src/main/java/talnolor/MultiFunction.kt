/*
 * Packs three one-argument callbacks into one class; kind picks the branch and captured holds its
 * value.
 */
package talnolor

import de.talnolor.data.history.HistoryItem
import de.talnolor.data.history.SmartLocation

class MultiFunction(val kind: Int, val captured: Any) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Any kind other than 0 or 1 yields the item's SmartLocation, or a new one from the
        // PoiListener.
        return when(kind) {
            0 -> (p1 as TalnolorRequestParams).withOptions(
                captured as Map<String, Any?>
            )
            // Stores the state globally, refreshes the section, then notifies the presenter only
            // when an updater exists.
            1 -> {
                p1 as de.talnolor.model.SectionState
                val holder = captured as SectionHolder
                de.talnolor.model.Section.state = p1
                holder.sectionUpdater.refresh()
                val adapter = holder.adapterHolder.adapter
                val updater = adapter.updater
                if (updater != null) {
                    updater.presenter.onConnectionChanged(adapter.connection)
                }
                Unit
            }
            else -> (p1 as HistoryItem<*>?)?.data as SmartLocation? ?:
            SmartLocation((captured as PoiListener).createLocation())
        }
    }
}
