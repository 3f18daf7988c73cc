package de.talnolor.model

import talnolor.LineStyle
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each of the three RC fields defaults to a ColorPair wrapping the matching colour, or null when
 * that colour is null; this default is computed only at construction or decoding. Because copy()
 * reuses existing values, copy(foregroundColor = x) keeps the old foregroundRC unless foregroundRC
 * is passed as well. The short SerialName keys define the serialized form, so renaming them
 * changes the stored format.
 */
@Serializable
public data class StyledLine(
    @SerialName("fg") val foregroundColor: Color? = null,
    @SerialName("bg") val backgroundColor: Color? = null,
    @SerialName("brd") val borderColor: Color? = null,
    @SerialName("foregroundRC") val foregroundRC: ColorPair? = foregroundColor?.let { ColorPair(it) },
    @SerialName("backgroundRC") val backgroundRC: ColorPair? = backgroundColor?.let { ColorPair(it) },
    @SerialName("borderRC") val borderRC: ColorPair? = borderColor?.let { ColorPair(it) },
    @SerialName("z") val zIndex: Int = 0,
    @SerialName("lsty") val lineType: LineStyle = LineStyle.SOLID,
    @SerialName("sico") val startIcon: Icon2? = null,
    @SerialName("eico") val endIcon: Icon2? = null,
    @SerialName("fbck") val isFallbackNeeded: Boolean = false
) {
    /** The colour the line is drawn in: its background colour, else its foreground colour. */
    val lineColor: Color?
        get() = backgroundColor ?: foregroundColor

    /** The colour of the line, see [lineColor]. */
    val color: Color?
        get() = lineColor
}
