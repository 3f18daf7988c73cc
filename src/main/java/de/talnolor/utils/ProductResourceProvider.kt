package de.talnolor.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import de.talnolor.model.Connection2
import de.talnolor.model.Icon2
import de.talnolor.model.Journey
import de.talnolor.model.ProductItem
import de.talnolor.model.Section
import de.talnolor.model.StyledLine
import talnolor.LineStyle

/**
 * The resources of a product's signet, from its [Icon2]: the icon drawable and the colours.
 * Icon names are resolved against the app's drawables with the "haf_" prefix, then with the
 * "nxt_" prefix ("prod_bus" is haf_prod_bus or nxt_prod_bus).
 */
open class ProductResourceProvider(val context: Context, private val icon: Icon2?) {

    /**
     * The provider for a product key such as "walk", whose icon is "prod_<key>".
     */
    constructor(context: Context, productKey: String) : this(context, Icon2(iconResource = "prod_$productKey"))

    /** The provider for a section's product: a journey's line, else the section's own icon. */
    constructor(context: Context, section: ProductItem) : this(context, when (section) {
        is Connection2 -> section.journey.product.icon
        is Section -> section.icon
    })

    /** The provider for a journey's line. */
    constructor(context: Context, journey: Journey) : this(context, journey.product.icon)

    /** The icon's drawable resource, 0 if the icon names none the app has. */
    val drawableResourceId: Int
        get() {
            val name = icon?.iconResource?.takeIf { it.isNotEmpty() } ?: return 0
            return GraphicUtils.getDrawableResByName(context, "haf_$name").takeIf { it != 0 }
                ?: GraphicUtils.getDrawableResByName(context, "nxt_$name")
        }

    /** The icon's drawable on the map, the same as [drawableResourceId]. */
    val mapDrawableResourceId: Int
        get() = drawableResourceId

    val drawable: Drawable?
        get() = drawableResourceId.takeIf { it != 0 }?.let { ContextCompat.getDrawable(context, it) }

    /** The background colour; -1 when the icon sets none. */
    val backgroundColor: Int
        get() = icon?.backgroundColor?.argb ?: -1

    /** The text colour; 0 when the icon sets none. */
    val foregroundColor: Int
        get() = icon?.foregroundColor?.argb ?: 0

    /** The border colour; 0 (transparent) when the icon sets none. */
    val borderColor: Int
        get() = getColorIntOrTransparent(icon?.borderColor)

    /** The short text of the signet, such as the line name. */
    val shortText: String?
        get() = icon?.shortText

    /**
     * The icon as a bitmap no higher than [maxHeight] pixels (smaller icons keep their size), or
     * null without an icon.
     */
    fun getBitmap(maxHeight: Int): Bitmap? {
        val drawable = drawable ?: return null
        val height = drawable.intrinsicHeight.takeIf { it > 0 } ?: maxHeight
        val width = drawable.intrinsicWidth.takeIf { it > 0 } ?: height
        if (height <= maxHeight) return drawable.toBitmap(width, height)
        return drawable.toBitmap((width * maxHeight / height).coerceAtLeast(1), maxHeight)
    }

    /** A line in the icon's colours, z index and [lineType]. */
    fun makeStyledLineFromStyledIcon(lineType: LineStyle): StyledLine = StyledLine(
        foregroundColor = icon?.foregroundColor,
        backgroundColor = icon?.backgroundColor,
        borderColor = icon?.borderColor,
        zIndex = icon?.zIndex ?: 0,
        lineType = lineType,
    )
}

/** The drawable of a product icon, null if the app has none for it. */
fun Icon2?.asProductDrawable(context: Context): Drawable? = ProductResourceProvider(context, this).drawable
