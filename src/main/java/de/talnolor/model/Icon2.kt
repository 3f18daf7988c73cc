/*
 * Holds an icon's resources, colors and display options as a serializable value, with
 * "de.talnolor.model.Icon" as its serial name. During JSON decoding, @JsonNames lets short keys
 * such as "res" or "fg" stand in for the property names. Each color pair defaults to the matching
 * color paired with null, so a decoded foregroundColor also fills foregroundRC unless a pair is
 * given explicitly.
 */
package de.talnolor.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * The serial name differs from the class name and is kept as it stands.
 */
@Serializable
@SerialName("de.talnolor.model.Icon")
data class Icon2(
    // Strings
    @JsonNames("res") val iconResource: String? = null,
    @JsonNames("bres") val backgroundResource: String? = null,

    // Colors
    @JsonNames("fg") val foregroundColor: Color? = null,
    @JsonNames("bg") val backgroundColor: Color? = null,
    @JsonNames("brd") val borderColor: Color? = null,

    // Color pairs, derived from the colors above by default
    val foregroundRC: ColorPair? = foregroundColor?.let { ColorPair(it, null) },
    val backgroundRC: ColorPair? = backgroundColor?.let { ColorPair(it, null) },
    val borderRC: ColorPair? = borderColor?.let { ColorPair(it, null) },

    // Options
    @JsonNames("z") val zIndex: Int = 0,
    @JsonNames("sn") val shortText: String? = null,
    @JsonNames("ln") val longText: String? = null,
    val shape: ShapeType? = null,
    val accessibilityText: String? = null,
    val imageUrl: String? = null
) {
    // Replaces the generated data-class string. It prints "Icon(" to match the serial name and
    // lists all fourteen properties in constructor order.
    override fun toString(): String =
        "Icon(iconResource=$iconResource, backgroundResource=$backgroundResource, foregroundColor=$foregroundColor, " +
            "backgroundColor=$backgroundColor, borderColor=$borderColor, foregroundRC=$foregroundRC, " +
            "backgroundRC=$backgroundRC, borderRC=$borderRC, zIndex=$zIndex, shortText=$shortText, " +
            "longText=$longText, shape=$shape, accessibilityText=$accessibilityText, imageUrl=$imageUrl)"

}
