package talnolor

import de.talnolor.shortcuts.ShortcutType

/**
 * Stores a [ShortcutType] in the ShortcutCandidate table by its name.
 */
object ShortcutTypeConverter {

    @JvmStatic
    fun stringToEnum(value: String?): ShortcutType = ShortcutType.valueOf(value!!)

    @JvmStatic
    fun enumToString(type: ShortcutType?): String? = type?.name
}
