/*
 * Supplies the colors, line type and icon providers used to draw a styled line, built for a
 * journey, a section or a walk leg. When the line reports that a fallback is needed, colors and
 * icons come from the inherited product resources instead of the line's own values. The companion
 * factories choose which of the section's or journey's lines is used.
 */
package de.talnolor.utils

import android.content.Context
import de.talnolor.common.R
import de.talnolor.model.Icon2
import de.talnolor.model.Journey
import de.talnolor.model.StyledLine
import de.talnolor.model.Section as TariffPriceInfo
import talnolor.LineStyle as LineType

/**
 * Retrieve resources for [StyledLine]s depending on the use.
 */
open class StyledLineResourceProvider : ProductResourceProvider {
    constructor(context: Context, journey: Journey, line: StyledLine) : super(context, journey) {
        this.line = line
    }

    constructor(context: Context, partialSection: TariffPriceInfo, line: StyledLine) : super(context, partialSection) {
        this.line = line
    }

    /**
     * Creates a ResourceProvider for walk legs
     *
     * @param context the context for accessing resources
     */
    constructor(context: Context) : super(context, context.resources.getString(R.string.haf_prodkey_walk)) {
        // Walk legs get a dotted line.
        line = StyledLine(
            lineType = LineType.DOTTED,
            startIcon = Icon2(iconResource = ""),
        )
    }

    /**
     * Set by every constructor; its fallback flag steers the color and icon getters below.
     */
    private val line: StyledLine

    open fun getLineBackgroundColor(): Int {
        if (line.isFallbackNeeded) {
            // A background of -1 is replaced by the inherited foreground color.
            return if (backgroundColor == -1) foregroundColor else backgroundColor
        }
        return line.backgroundColor.getColorIntOrTransparent()
    }

    open fun getLineBorderColor(): Int {
        if (line.isFallbackNeeded) {
            // Fallback borders come straight from the product resources, without a -1 check.
            return borderColor
        }
        return line.borderColor.getColorIntOrTransparent()
    }

    /**
     * Unlike the getters, the line type ignores the fallback flag.
     */
    open val lineStyle: LineType
        get() = line.lineType

    /**
     * Returns the [ProductResourceProvider] for the start icon of this line.
     */
    open fun getStartIconResources(): ProductResourceProvider =
        if (line.isFallbackNeeded) this else ProductResourceProvider(context, line.startIcon)

    /**
     * Returns the [ProductResourceProvider] for the end icon of this line.
     */
    open fun getEndIconResources(): ProductResourceProvider =
        if (line.isFallbackNeeded) this else ProductResourceProvider(context, line.endIcon)

    /**
     * JvmStatic lets Java callers invoke these factories on the class directly.
     */
    companion object {
        @JvmStatic
        fun forOverview(context: Context, tariffPriceInfo: TariffPriceInfo): StyledLineResourceProvider {
            // Overview and detail screens take different styles from the same section.
            return StyledLineResourceProvider(context, tariffPriceInfo, tariffPriceInfo.overviewStyle)
        }

        @JvmStatic
        fun forDetails(context: Context, tariffPriceInfo: TariffPriceInfo): StyledLineResourceProvider {
            return StyledLineResourceProvider(context, tariffPriceInfo, tariffPriceInfo.detailStyle)
        }

        @JvmStatic
        fun forDetails(context: Context, journey: Journey): StyledLineResourceProvider {
            return StyledLineResourceProvider(context, journey, journey.styledLine)
        }

        @JvmStatic
        fun forChange(context: Context): StyledLineResourceProvider {
            // Needs only a context, since the walk line is fixed.
            return StyledLineResourceProvider(context)
        }
    }
}
