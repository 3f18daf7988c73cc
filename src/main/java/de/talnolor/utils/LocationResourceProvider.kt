package de.talnolor.utils

import android.content.Context
import android.graphics.Bitmap
import androidx.core.graphics.drawable.toBitmap
import de.talnolor.model.Location2

/** The map icon of a location, from the location's icon. */
class LocationResourceProvider(context: Context, location: Location2) : ProductResourceProvider(context, location.icon) {

    /** The icon's drawable resource, 0 if the location has none. */
    val mapDrawableResource: Int
        get() = drawableResourceId

    /** The icon at its own size, null without one. */
    val mapBitmap: Bitmap?
        get() = drawable?.toBitmap()
}
