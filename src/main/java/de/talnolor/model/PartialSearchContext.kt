/*
 * Holds optional earlier and later strings, each null when absent.
 */
package de.talnolor.model

import kotlinx.serialization.Serializable

@Serializable
data class PartialSearchContext(
    val earlier: String? = null,
    val later: String? = null
)
