package de.talnolor.app.menu.adapter

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import de.talnolor.app.menu.entries.NavigationMenuEntry
import talnolor.ChangeListener2
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Holds the entries of the navigation drawer, read from [entryList], and tells its observers when
 * the list changes. Observers are held weakly: one that is gone is dropped at the next change.
 */
class DrawerEntryHolder(private val entryList: LiveData<List<NavigationMenuEntry>>) {

    /** Told the current entries whenever the drawer's entry list changes. */
    fun interface EntryListObserver {
        fun onEntryListChanged(entries: List<NavigationMenuEntry>)
    }

    @JvmField
    val observers = CopyOnWriteArrayList<WeakReference<EntryListObserver>>()

    /** The current entries; empty before the list has a value. */
    val entries: List<NavigationMenuEntry>
        get() = entryList.value.orEmpty()

    fun addObserver(observer: EntryListObserver) {
        observers.add(WeakReference(observer))
    }

    /** Relays the changes of the entry list to the observers while [owner] is active. */
    fun bind(owner: LifecycleOwner) {
        entryList.observe(owner, ChangeListener2(0, this))
    }
}
