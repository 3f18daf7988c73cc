package de.talnolor.model

/** Holds items that lists show one after the other. */
interface ItemContainer {
    fun items(): Collection<Any>
}
