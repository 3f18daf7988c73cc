package de.talnolor.utils

import android.content.res.Resources
import androidx.compose.ui.unit.Dp
import kotlin.math.roundToInt

/** This length as a [Dimension] of the pixels it takes on the device's display. */
val Dp.asDimension: Dimension
    get() = Dimension.FromPx((value * Resources.getSystem().displayMetrics.density).roundToInt())
