package de.talnolor.model

import kotlinx.serialization.Serializable

/**
 * A colour as one ARGB int, written to JSON as "#aarrggbb" by [ColorSerializer].
 */
@Serializable(with = ColorSerializer::class)
data class Color(val argb: Int) {

    /**
     * Builds the colour from its red, green, blue and alpha parts (each 0-255).
     */
    constructor(red: Int, green: Int, blue: Int, alpha: Int) :
        this((alpha shl 24) or (red shl 16) or (green shl 8) or blue)

    companion object {
        /**
         * Opaque black, for lines and markers whose style names no colour.
         */
        @JvmField
        val DEFAULT: Color = Color(0xFF000000.toInt())

        /**
         * An opaque colour from a plain RGB value; any alpha bits in [rgb] are replaced.
         */
        @JvmStatic
        fun fromRgb(rgb: Int): Color = Color(rgb or 0xFF000000.toInt())
    }
}
