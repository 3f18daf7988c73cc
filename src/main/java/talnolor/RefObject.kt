package talnolor

/** The extra marker of an info card that is an action text: the [text] shown at the card's end. */
data class RefObject(val text: String) : ExtraMarker
