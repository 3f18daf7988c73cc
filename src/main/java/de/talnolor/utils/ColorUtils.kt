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

fun Context.getTalnolorColor(@ColorRes colorId: Int): Color {
    return Color(getColor(colorId))
}
