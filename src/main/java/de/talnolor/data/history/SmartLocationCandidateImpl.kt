package de.talnolor.data.history

import de.talnolor.model.Location2

/** A location offered as a history suggestion; its location may be missing. */
class SmartLocationCandidateImpl(val location: Location2?)
