package talnolor

import kotlinx.serialization.Serializable

/**
 * How a marker of a [ContentStyleTemplate] is drawn: its size [d], what it focuses on [f], what it
 * shows [c], and its icon [b] (index into [CommonData.stopNames]).
 */
@Serializable
class MarkerStyleEntry(
    val id: String,
    val d: MarkerDisplay = MarkerDisplay.N,
    val f: MarkerFocus = MarkerFocus.NONE,
    val c: MarkerContent = MarkerContent.ALL,
    val b: Int? = null,
)
