package de.talnolor.model

/** A floor of an indoor map: its [index] (0 the ground floor, below it negative) and display [name]. */
data class Floor(val index: Int, val name: String)
