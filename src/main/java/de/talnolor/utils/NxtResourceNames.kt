package de.talnolor.utils

/**
 * The name of the app's drawable for an nxt icon name: the name with the "nxt_" prefix ("ic_rt_warn"
 * is the drawable nxt_ic_rt_warn).
 */
fun getNxtRessourceName(iconName: String): String = "nxt_$iconName"
