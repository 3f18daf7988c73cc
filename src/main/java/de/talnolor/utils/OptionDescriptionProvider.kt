package de.talnolor.utils

/** Gives the short text that sums up the options of a search. */
interface OptionDescriptionProvider {
    fun getOptionsDescription(): String
}
