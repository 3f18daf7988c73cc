package talnolor

/** A source of one item, wrapped by [ItemWrapper]. */
interface ItemSource

/** Wraps the item of a source; [ContactFactory] makes one per source. */
class ItemWrapper(val source: ItemSource)
