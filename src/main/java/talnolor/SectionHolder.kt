package talnolor

import de.talnolor.model.Connection

/**
 * The section views of a connection: [sectionUpdater] refreshes them, [adapterHolder] holds the
 * list adapter whose presenter is told when the connection's display changed.
 */
class SectionHolder(
    val sectionUpdater: SectionUpdater,
    val adapterHolder: SectionAdapterHolder,
)

/** Shows the sections again, e.g. after [de.talnolor.model.Section.state] changed. */
fun interface SectionUpdater {
    fun refresh()
}

/** Holds the sections' list adapter once it is made. */
class SectionAdapterHolder {
    lateinit var adapter: SectionListAdapter
}

/** The list of the sections of [connection]; its [updater], if any, passes changes on. */
class SectionListAdapter(val connection: Connection) {
    var updater: SectionListUpdater? = null
}

/** Passes a changed connection of a section list on to its [presenter]. */
class SectionListUpdater(val presenter: ConnectionChangeListener)

fun interface ConnectionChangeListener {
    fun onConnectionChanged(connection: Connection)
}
