/*
 * Serializable pair of an optional code and text, both nullable.
 */
package de.talnolor.model

import kotlinx.serialization.Serializable

@Serializable
data class InfoText(
    val code: String?,
    val txtN: String?
)
