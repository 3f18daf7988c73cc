package de.talnolor.utils

import talnolor.ClimuliResourceProvider
import talnolor.ResText

/** A text with styled parts, shown by the real-time and stop-time displays; its words are [text]. */
class StyledText(val text: ResText? = null) {

    /** This text in words, as [resources] give them. */
    fun resolve(resources: ClimuliResourceProvider): Resolved = Resolved(text?.resolve(resources) ?: "")

    /** A styled text put into words: its [string]. */
    class Resolved(val string: String)
}
