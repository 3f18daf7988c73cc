package de.talnolor.utils

import android.content.Context
import androidx.annotation.ColorRes
import de.talnolor.model.Color

/**
 * A null color maps to 0, which is fully transparent in ARGB.
 */
fun getColorIntOrTransparent(color: Color?): Int {
    return color?.argb ?: 0
}

/** This color as an ARGB int; null gives 0, fully transparent. */
@JvmName("colorIntOrTransparent")
fun Color?.getColorIntOrTransparent(): Int = getColorIntOrTransparent(this)

fun Context.getTalnolorColor(@ColorRes colorId: Int): Color {
    return Color(getColor(colorId))
}
