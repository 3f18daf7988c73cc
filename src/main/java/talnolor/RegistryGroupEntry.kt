package talnolor

import de.talnolor.model.EntryRegistry

/** One group of an [EntryRegistry]: the group [key] and the registry entries it holds. */
class RegistryGroupEntry(val registry: EntryRegistry, val key: String) {
    val entries: List<Any>
        get() = registry.groups[key].orEmpty().mapNotNull { registry.entries[it] }
}
