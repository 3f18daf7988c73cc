package de.talnolor.data

import de.talnolor.model.Icon2
import de.talnolor.model.Product
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class ProductFilterOption(
    val value: String,
    val title: String,
    val icon: Icon2?,
    val defaultSelected: Boolean,
    val minZoom: Int?,
    val maxZoom: Int?
) {
    /**
     * Falls back to Product.NONE when value is not a decimal integer, e.g. "bus" or an empty
     * string, instead of throwing.
     */
    fun parseId(): Product {
        return try {
            Product(value.toUInt())
        } catch (e: NumberFormatException) {
            Product.NONE
        }
    }

    /**
     * Prints the title quoted before the raw value, e.g. 'Bus': 4.
     */
    override fun toString(): String {
        return "'$title': $value"
    }
}
