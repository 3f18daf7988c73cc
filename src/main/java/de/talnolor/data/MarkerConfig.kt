package de.talnolor.data

import de.talnolor.model.Icon2
import kotlinx.serialization.Serializable
import talnolor.MarkerMode
import talnolor.MarkerSize
import talnolor.MarkerTarget

/**
 * How the map shows the markers of one content style: their size, what they are coloured by,
 * which of them carry a label, and an optional icon.
 */
@Serializable
data class MarkerConfig(
    val id: String,
    val size: MarkerSize,
    val target: MarkerTarget,
    val mode: MarkerMode,
    val icon: Icon2?,
)
