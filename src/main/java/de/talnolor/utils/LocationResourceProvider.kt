package de.talnolor.utils

import android.content.Context
import android.graphics.Bitmap
import androidx.core.graphics.drawable.toBitmap
import de.talnolor.model.Icon2
import de.talnolor.model.Location2

/** The map icon of a location, from the location's icon (or from an icon named directly). */
class LocationResourceProvider private constructor(context: Context, icon: Icon2?) : ProductResourceProvider(context, icon) {

    constructor(context: Context, location: Location2) : this(context, location.icon)

    /** The provider for the icon named [iconResName] ("poi_museum" is haf_poi_museum or nxt_poi_museum). */
    constructor(context: Context, iconResName: String) : this(context, Icon2(iconResource = iconResName))

    /** The icon's drawable resource, 0 if the location has none. */
    val mapDrawableResource: Int
        get() = drawableResourceId

    /** The icon at its own size, null without one. */
    val mapBitmap: Bitmap?
        get() = drawable?.toBitmap()
}
