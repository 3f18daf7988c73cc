package talnolor

/** A pair of factories: [unchanged], shared by all inputs, and [changed], made for one input. */
class FactoryEntry<U, C>(val unchanged: U, val changed: C)
