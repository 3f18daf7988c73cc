/*
 * Serializable filter pairing an id with its selectable options and printing them on one line.
 */
package de.talnolor.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class ProductFilter(
    val id: String,
    val options: List<ProductFilterOption>
) {
    override fun toString(): String {
        // Options are joined with the default ", " separator, e.g. "mode: ['Bus': 3, 'Tram': 4]".
        return "$id: [${options.joinToString { it.toString() }}]"
    }
}
