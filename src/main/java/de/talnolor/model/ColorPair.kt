package de.talnolor.model

import kotlinx.serialization.Serializable

/**
 * A colour with its optional dark-mode variant.
 */
@Serializable
data class ColorPair(
    val foregroundColor: Color,
    val foregroundDMColor: Color? = null,
)
