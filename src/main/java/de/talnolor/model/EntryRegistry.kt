package de.talnolor.model

/** Entries by key, and the keys of the entries that each group holds. */
class EntryRegistry(
    @JvmField val entries: Map<String, Any>,
    @JvmField val groups: Map<String, List<String>>,
)
