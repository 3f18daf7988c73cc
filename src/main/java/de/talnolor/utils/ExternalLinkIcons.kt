package de.talnolor.utils

import android.content.Context
import androidx.annotation.DrawableRes
import de.talnolor.tariff.ExternalLink

/**
 * The drawable of [link]'s icon (its icon name as an nxt drawable); null when the link names no
 * icon or no such drawable exists.
 */
@DrawableRes
fun getIcon(link: ExternalLink, context: Context): Int? =
    link.iconName?.let { GraphicUtils.getDrawableResByName(context, getNxtRessourceName(it)) }?.takeIf { it != 0 }
